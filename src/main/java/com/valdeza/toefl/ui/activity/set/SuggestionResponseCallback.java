/*
 * Finishes a feedback submission started by SuggestionSubmitListener and reaches the activity
 * through that listener. Both outcomes hide the progress shown at submit time. Success with code
 * "1" thanks the user and closes the screen. Every other response, and a transport failure, shows
 * the same failure toast and leaves the text in place for a retry.
 */
package com.valdeza.toefl.ui.activity.set;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.SuggestionRes;
import com.valdeza.toefl.util.AsyncCallback;

class SuggestionResponseCallback extends AsyncCallback<SuggestionRes>
{
    final SuggestionSubmitListener callbackOwner;

    SuggestionResponseCallback(SuggestionSubmitListener callbackOwner)
    {
        this.callbackOwner = callbackOwner;
    }

    @Override protected void onSuccess(SuggestionRes data)
    {
        callbackOwner.activity.hideProgress();
        // A null response or null code is treated as a failed submission, not as success.
        if (data != null && data.code != null)
        {
            if (data.code.equals("1"))
            {
                ErrorUtil.makeToast(callbackOwner.activity, R.string.suggestion_feedback_thanks, 1);
                callbackOwner.activity.finish();
            }
            else
            {
                ErrorUtil
                        .makeToast(callbackOwner.activity, R.string.suggestion_feedback_failed, 1);
            }
        }
        else
        {
            ErrorUtil.makeToast(callbackOwner.activity, R.string.suggestion_feedback_failed, 1);
        }
    }

    @Override protected void onFailure(String message)
    {
        callbackOwner.activity.hideProgress();
        // The failure message is not shown; the user always sees the fixed
        // suggestion_feedback_failed text.
        ErrorUtil.makeToast(callbackOwner.activity, R.string.suggestion_feedback_failed, 1);
    }
}
