/*
 * Receives the verification-code check result: code 1 passes the returned key to
 * submitRegistration. Otherwise the server message, the failure text, or the network error for a
 * null event goes through showError.
 */
package com.valdeza.toefl.ui.activity.user;

import com.valdeza.toefl.model.user2.dto.CodeSendEvent;
import com.valdeza.toefl.util.AsyncCallback;

class RegisterCodeSendCallback extends AsyncCallback<CodeSendEvent> {
    final RegisterActivity activity;

    RegisterCodeSendCallback(RegisterActivity instance) {
        activity = instance;
    }

    @Override
    protected void onSuccess(CodeSendEvent event) {
        if (event != null) {
            //获取到正确结果
            if (event.rtnCode == 1) {
                // Progress stays shown here, because registration continues without posting a
                // handler message.
                activity.submitRegistration(event.key);
            } else {
                activity.showError(event.rtnMsg);
            }
        } else {
            activity.showError(null);
        }
    }


    @Override
    protected void onFailure(String msg) {
        activity.showError(msg);
    }
}
