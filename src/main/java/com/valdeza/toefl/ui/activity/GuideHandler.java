package com.valdeza.toefl.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;

class GuideHandler extends Handler {
    final GuideActivity activity;

    GuideHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // msg.obj must be a String, and the application context stays usable after the
                // activity has finished.
                ErrorUtil.makeToast(this.activity.getApplicationContext(), (String) msg.obj, 5000);
                return;
            case 2:
                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                this.activity.finish();
                return;
            case 3:
                this.activity.visitorLogin();
                return;
            default:
                return;
        }
    }
}
