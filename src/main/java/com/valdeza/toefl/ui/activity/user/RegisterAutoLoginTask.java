/*
 * Worker-thread step after a successful registration: it logs in with the registered account and
 * the MD5 of the plain password. It then posts 3 to RegisterHandler when login returns non-null,
 * or 0 otherwise. An ExecWithErrorCode is only printed, and no message is posted.
 */
package com.valdeza.toefl.ui.activity.user;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.MD5;
import com.valdeza.toefl.transaction.update.LoginManager;

class RegisterAutoLoginTask implements Runnable {
    final RegisterCallback callback;
    RegisterAutoLoginTask(RegisterCallback registerCallback) {
        callback = registerCallback;
    }

    @Override
    public void run() {
        try {
            if (LoginManager.getInstance().login(callback.request.account, MD5.encrypt(callback.request.pwd)) != null) {
                callback.activity.handler.sendEmptyMessage(3);
            } else {
                callback.activity.handler.sendEmptyMessage(0);
            }
        } catch (ExecWithErrorCode e) {
            e.printStackTrace();
        }
    }
}
