/*
 * Chooses the next screen from the result held by a WelcomeActivity.LoadTask: 0 opens MainActivity
 * and 3 opens GuideActivity. -1 or any unlisted value requests visitor login instead of
 * navigating.
 */
package com.valdeza.toefl.ui.activity;

import android.content.Intent;

import org.xutils.common.util.LogUtil;

class WelcomeNavigateRunnable implements Runnable {
    final WelcomeActivity.LoadTask state;

    WelcomeNavigateRunnable(WelcomeActivity.LoadTask state) {
        this.state = state;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        switch (this.state.result) {
            // On this path the welcome activity is not finished here; only requestVisitorLogin is
            // called.
            case -1:
                this.state.activity.requestVisitorLogin();
                return;
            case 0:
                intent.setClass(this.state.activity, MainActivity.class);
                this.state.activity.startActivity(intent);
                this.state.activity.finish();
                return;
            // Both navigating branches finish the welcome activity after starting the next one,
            // which removes it from the back stack.
            case 3:
                intent.setClass(this.state.activity, GuideActivity.class);
                this.state.activity.startActivity(intent);
                this.state.activity.finish();
                LogUtil.i("初次使用 ");
                return;
            default:
                this.state.activity.requestVisitorLogin();
                return;
        }
    }
}
