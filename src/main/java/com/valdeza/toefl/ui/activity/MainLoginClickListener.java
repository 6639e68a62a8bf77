/*
 * Opens LoginActivity on click and finishes MainActivity, so pressing back from the login screen
 * does not return to this MainActivity instance.
 */
package com.valdeza.toefl.ui.activity;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.LoginActivity;

class MainLoginClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainLoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
