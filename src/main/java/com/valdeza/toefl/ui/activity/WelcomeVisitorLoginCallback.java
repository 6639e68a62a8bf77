/*
 * Completes a visitor login started by WelcomeActivity. A non-null response with status 1 is
 * converted to UserInfo, given the response tid and saved. Success and failure alike then open
 * MainActivity and finish the welcome screen.
 */
package com.valdeza.toefl.ui.activity;

import android.content.Intent;

import com.valdeza.toefl.model.user.dto.LoginVisitorResp;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.util.AsyncCallback;

class WelcomeVisitorLoginCallback extends AsyncCallback<LoginVisitorResp> {
    final WelcomeActivity activity;

    WelcomeVisitorLoginCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(LoginVisitorResp resp) {
        if (resp != null && resp.status == 1) {
            UserInfo userInfo = resp.user.toUserinfo();
            userInfo.tid = resp.tid;
            LoginManager.getInstance().saveUser(userInfo, true);
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    protected void onFailure(String error) {
        // WelcomeHandler toasts msg.obj for any what code, so the error text is shown even though
        // code 1 is not checked there.
        this.activity.handler.sendMessage(activity.handler.obtainMessage(1, error));
        Intent intent = new Intent();
        intent.setClass(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
