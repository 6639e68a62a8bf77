/*
 * Performs a third-party login against the rest/wxLand endpoint and reports the outcome to
 * GuideActivity through its handler. It sends what 2 when a user with a non-empty userId comes
 * back, and what 3 otherwise, which GuideHandler turns into visitor login.
 */
package com.valdeza.toefl.ui.activity;

import android.text.TextUtils;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.toefl.model.user.User;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.transaction.update.LoginManager;

class WxLoginRunnable implements Runnable {
    final GuideActivity activity;
    final QQLoginReq request;

    WxLoginRunnable(GuideActivity activity, QQLoginReq request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            User user = LoginManager.getInstance().thirdPartyLogin(this.request, "rest/wxLand");
            if (user != null && !TextUtils.isEmpty(user.userId)) {
                this.activity.handler.sendMessage(activity.handler.obtainMessage(2));
            } else {
                this.activity.handler.sendMessage(activity.handler.obtainMessage(3));
            }
        } catch (ExecWithErrorCode e) {
            this.activity.handler.sendMessage(activity.handler.obtainMessage(3));
        }
    }
}
