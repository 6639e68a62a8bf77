/*
 * Handles the reply to a user-info request on the binding screen. Success stores the fresh user
 * info and redraws the bind views, while failure shows the message and closes the screen.
 */
package com.valdeza.toefl.ui.activity.set;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.model.user2.dto.UserInfoEvent;
import com.valdeza.toefl.util.AsyncCallback;

class AccountBindUserInfoCallback extends AsyncCallback<UserInfoEvent>
{
    final AccountBindActivity activity;

    AccountBindUserInfoCallback(AccountBindActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(UserInfoEvent data)
    {
        // A null event or null userInfos leaves the cached user and the views unchanged.
        if (data != null && data.userInfos != null)
        {
            // The current session tid is copied onto the new info before it replaces the cached
            // user, so the replacement keeps it.
            data.userInfos.tid = ISATApplication.getUserTid();
            ISATApplication.setUserInfo(data.userInfos);
            activity.loadBindInfo();
            activity.refreshBindViews();
        }
    }

    @Override
    protected void onFailure(String message)
    {
        if (message != null)
        {
            ErrorUtil.makeToast(activity, "error:" + message);
        }
        // The screen finishes on every failure, even when message is null and no toast is shown.
        activity.finish();
    }
}
