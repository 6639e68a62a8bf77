/*
 * Finishes a visitor login from GuideActivity by hiding progress and saving the visitor user when
 * the response reports status 1. Success and failure alike then open MainActivity and finish the
 * guide.
 */
package com.valdeza.toefl.ui.activity;

import android.content.Intent;

import com.valdeza.toefl.model.user.dto.LoginVisitorResp;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.util.AsyncCallback;

class GuideVisitorLoginCallback extends AsyncCallback<LoginVisitorResp> {
    final GuideActivity activity;

    GuideVisitorLoginCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(LoginVisitorResp resp) {
        this.activity.hideProgress();
        // A null response, or any status other than 1, skips saving but still navigates below.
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
        this.activity.hideProgress();
        // What 1 makes GuideHandler toast the error text with duration 5000.
        this.activity.handler.sendMessage(activity.handler.obtainMessage(1, error));
        Intent intent = new Intent();
        intent.setClass(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
