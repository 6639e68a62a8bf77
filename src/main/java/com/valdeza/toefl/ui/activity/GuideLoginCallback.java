/*
 * Completes an account login started from GuideActivity. On success the returned user is filled in
 * and saved; on failure the error is posted for a toast. Both paths end by opening MainActivity
 * and finishing the guide.
 */
package com.valdeza.toefl.ui.activity;

import android.content.Intent;

import com.valdeza.toefl.model.user.dto.UserLoginInfoReq;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.model.user2.dto.LoginEvent;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.util.AsyncCallback;

class GuideLoginCallback extends AsyncCallback<LoginEvent> {
    final GuideActivity activity;
    final UserLoginInfoReq account;

    GuideLoginCallback(GuideActivity activity, UserLoginInfoReq account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    protected void onSuccess(LoginEvent loginEvent) {
        UserInfo userInfo = loginEvent.getUser();
        // tid comes from the event, while the user name and pwd come from the original request, so
        // the saved UserInfo combines server and request values.
        userInfo.tid = loginEvent.tid;
        userInfo.userName = account.account;
        userInfo.pwd = account.pwd;
        LoginManager.getInstance().saveUser(userInfo);
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }

    @Override
    protected void onFailure(String error) {
        this.activity.handler.sendMessage(activity.handler.obtainMessage(1, error));
        Intent intent = new Intent();
        intent.setClass(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
