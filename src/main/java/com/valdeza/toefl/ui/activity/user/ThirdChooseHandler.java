/*
 * Main-thread handler for ThirdChooseLoginActivity that hides progress on every message. Message 0
 * opens MainActivity, finishes this screen and posts to MessageBus. Message 1 toasts msg.obj when
 * present, which must be a CharSequence, and message 2 only finishes the screen.
 */
package com.valdeza.toefl.ui.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.ui.activity.MainActivity;

class ThirdChooseHandler extends Handler {
    final ThirdChooseLoginActivity activity;

    ThirdChooseHandler(ThirdChooseLoginActivity instance) {
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideProgress();
        switch (msg.what) {
            case 0: {
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                MessageBus.sendMessage(1, 5);
                break;
            }
            case 1: {
                if (msg.obj != null) {
                    ErrorUtil.makeToast(activity, (CharSequence) msg.obj);
                }
                break;
            }
            case 2:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
