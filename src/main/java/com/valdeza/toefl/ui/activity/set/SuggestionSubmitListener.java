/*
 * Submits the feedback form. Empty content is rejected with a toast. Otherwise it builds a
 * SuggestionReq holding the text, the cached user's mobile and email, and the screen's queId. The
 * request is posted asynchronously to rest/feedBack, and SuggestionResponseCallback handles the
 * SuggestionRes reply.
 */
package com.valdeza.toefl.ui.activity.set;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.SuggestionReq;
import com.valdeza.toefl.model.set.dto.SuggestionReqInfo;
import com.valdeza.toefl.model.set.dto.SuggestionRes;
import com.valdeza.toefl.util.ApiClient;

import java.util.ArrayList;

class SuggestionSubmitListener implements View.OnClickListener
{
    final SuggestionActivity activity;

    SuggestionSubmitListener(SuggestionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Only a zero-length text is rejected; a whitespace-only text passes this check and is
        // sent.
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString()))
        {
            ErrorUtil.makeToast(activity, R.string.suggestion_feedback_cannot_empty);
        }
        else
        {
            // Progress is shown before the request, and the callback hides it in both its success
            // and failure paths.
            activity.showProgress();
            SuggestionReq req = new SuggestionReq();
            SuggestionReqInfo in = new SuggestionReqInfo();
            in.content = activity.contentEdit.getText().toString();
            // This requires a cached user, since the result of getUserInfo() is dereferenced
            // directly for both mobile and email.
            in.mobile = ISATApplication.getUserInfo().acMobile;
            in.email = ISATApplication.getUserInfo().acEmail;
            in.queId = activity.queId;
            req.feed = in;
            // actions is sent as an empty list, not left null.
            req.actions = new ArrayList<>();
            ApiClient.getInstance().requestMoAsync("rest/feedBack",
                    req,
                    new SuggestionResponseCallback(this), SuggestionRes.class);
        }
    }
}
