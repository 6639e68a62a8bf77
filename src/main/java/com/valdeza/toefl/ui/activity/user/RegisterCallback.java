/*
 * Receives the registration result: return code 1 starts RegisterAutoLoginTask on a worker thread
 * with the stored request, other codes show the server message, and a null event shows the network
 * error.
 */
package com.valdeza.toefl.ui.activity.user;

import com.valdeza.toefl.model.user2.dto.RegistEvent;
import com.valdeza.toefl.model.user2.dto.RegistRequest;
import com.valdeza.toefl.util.AsyncCallback;

class RegisterCallback extends AsyncCallback<RegistEvent>{
    final RegisterActivity activity;
    final RegistRequest request;

    RegisterCallback(RegisterActivity registerActivity, RegistRequest reqp) {
        activity = registerActivity;
        request = reqp;
    }

    @Override
    protected void onSuccess(RegistEvent event) {
        if (event != null) {
            if (event.rtnCode == 1) {
                //注册成功，然后登录
                activity.runInThread(new RegisterAutoLoginTask(this));
            } else {
                //不成功
                activity.showError(event.rtnMsg);
            }
        } else {
            activity.showError(null);
        }
    }

    @Override
    protected void onFailure(String msg) {
       // A failed request posts message 0, which RegisterHandler shows as the verification-code
       // error toast.
       activity.handler.sendEmptyMessage(0);
    }
}
