/*
 * Handler that HwResultActivity registers on MessageBus under code 514; handleMessage only calls
 * super and takes no action for any what code.
 */
package com.valdeza.toefl.ui.activity.homework;

import android.os.Handler;
import android.os.Message;

class HwResultHandler extends Handler {
    final HwResultActivity activity;

    HwResultHandler(HwResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 514:
            default:
        }
    }
}
