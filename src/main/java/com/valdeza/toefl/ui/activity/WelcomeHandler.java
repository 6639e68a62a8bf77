/*
 * Logs an info line, then toasts msg.obj, which must be a String, with duration 5000. This happens
 * for every message WelcomeActivity's handler receives, whatever its what code.
 */
package com.valdeza.toefl.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;

import org.xutils.common.util.LogUtil;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i("show error log");
        ErrorUtil.makeToast(this.activity.getApplicationContext(), (String) msg.obj, 5000);
    }
}
