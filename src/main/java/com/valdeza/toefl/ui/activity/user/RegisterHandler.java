/*
 * Turns RegisterActivity's numbered messages into UI actions on the main thread, always hiding
 * progress first. 0 and 1 show fixed error toasts, 2 shows msg.obj or the network error, 3
 * confirms registration and finishes the screen, and 4 starts the resend countdown.
 */
package com.valdeza.toefl.ui.activity.user;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;

import java.util.Timer;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity instance) {
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideProgress();
        switch (msg.what) {
            case 0:
                ErrorUtil.makeToast(activity, R.string.error_verfcode);
                break;
            case 1:
                ErrorUtil.makeToast(activity, R.string.register_failed);
                break;
            case 2:

                if (msg.obj != null) {
                    ErrorUtil.makeToast(activity, msg.obj.toString());
                } else {
                    ErrorUtil.makeToast(activity, activity.getString(R.string.error_network));
                }
                break;
            case 3:
                //注册登录成功
                ErrorUtil.makeToast(activity, R.string.register_success);
                activity.finish();
                break;
            case 4:
                // A new Timer runs the countdown task at once and then every 1000 ms from
                // countdownSeconds; with 60, the button counts down to 0 over about a minute.
                activity.countdownTimer = new Timer();
                activity.countdownTimer.schedule(activity.new RegisterCountdownTask(activity.countdownSeconds), 0, 1000);
                break;
            default:
                break;
        }
    }

}
