/*
 * Dispatches messages for MainActivity by what code: 0 shows the user timeout, 2 triggers relogin
 * and 20 refreshes the badge. A null message or any other code does nothing.
 */
package com.valdeza.toefl.ui.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message == null) {
            return;
        }
        switch (message.what) {
            case 0:
                this.activity.showUserTimeOut();
                return;
            case 2:
                this.activity.relogin();
                return;
            case 20:
                this.activity.updateBadge();
                return;
            default:
                return;
        }
    }
}
