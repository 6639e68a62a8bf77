/*
 * Handles message 3, which carries a SuggestionRes for the feedback screen, after hiding progress.
 * A code of "1" thanks the user and closes the screen. Any other code, a null code or a null
 * result shows the failure toast and leaves the screen open. It applies the same rules as
 * SuggestionResponseCallback.
 */
package com.valdeza.toefl.ui.activity.set;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.SuggestionRes;

class SuggestionHandler extends Handler
{
    final SuggestionActivity activity;

    SuggestionHandler(SuggestionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 3:
                activity.hideProgress();
                SuggestionRes result = (SuggestionRes) msg.obj;
                if (result != null && result.code != null)
                {
                    // Codes are compared as exact strings, so "01" or " 1" count as failure.
                    if (result.code.equals("1"))
                    {
                        ErrorUtil.makeToast(activity, R.string.suggestion_feedback_thanks, 1);
                        activity.finish();
                    }
                    else
                    {
                        ErrorUtil.makeToast(activity, R.string.suggestion_feedback_failed, 1);
                    }
                }
                else
                {
                    ErrorUtil.makeToast(activity, R.string.suggestion_feedback_failed, 1);
                }
                break;
            default:
                break;
        }
    }
}
