/*
 * Turns result codes sent to the BindUserActivity into UI feedback on the handler's thread.
 * Progress is hidden for every message before the switch. Code -1 toasts the supplied text or a
 * generic register-failed string. Code 1 toasts text only when some is supplied. Code 4 opens
 * MainActivity, shows a fixed toast, finishes this screen and then posts two MessageBus messages.
 * Any other code is ignored.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.ui.activity.MainActivity;

class BindUserHandler extends Handler {

    final BindUserActivity activity;

    BindUserHandler(BindUserActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.hideProgress();
        switch (msg.what) {
            case -1: // 失败
                activity.hideProgress();
                // msg.obj is cast to CharSequence, so senders must pass text; any other type
                // throws ClassCastException here.
                if (msg.obj != null) {
                    ErrorUtil.makeToast(activity, (CharSequence) msg.obj);
                } else {
                    ErrorUtil.makeToast(activity, R.string.register_failed);
                }
                break;
            case 1: // 成功
                // Unlike -1, a success with no text shows nothing.
                if (msg.obj != null) {
                    ErrorUtil.makeToast(activity, (CharSequence) msg.obj);
                }
                break;
            case 4: // 绑定成功
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.hideProgress();
                ErrorUtil.makeToast(activity, "绑定成功", 3);
                activity.finish();
                // These messages are posted after finish() has been called, so they go out while
                // this screen is closing.
                MessageBus.sendMessage(701, 4);
                MessageBus.sendMessage(1, 5);
                break;
            default:
                break;
        }
    }
}
