/*
 * Runs on the main thread and applies the bind flow's results to BindCeceActivity, hiding its
 * progress indicator first for every message.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.ui.activity.MainActivity;

@SuppressLint("HandlerLeak")
class BindCeceHandler extends  Handler {
    final BindCeceActivity activity;
    BindCeceHandler(BindCeceActivity instance) {
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideProgress();
        switch (msg.what) {
            // Message 0 opens MainActivity and finishes this screen, then posts two MessageBus
            // messages; the first uses the same 702 key that ThirdChooseLoginActivity registers
            // its handler under.
            case 0: {
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                MessageBus.sendMessage(702, 2);
                MessageBus.sendMessage(1, 5);
                break;
            }
            case 1: {
                // Message 1 toasts msg.obj only when it is non-null, and the cast requires the
                // sender to put a CharSequence there; any other what value only hides progress.
                if (msg.obj != null) {
                    ErrorUtil.makeToast(activity, (CharSequence) msg.obj);
                }
                break;
            }
        }
    }
}
