/*
 * Click listener for the title bar's left button that finishes the ThirdChooseLoginActivity it was
 * built with.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class ThirdChooseCloseListener implements View.OnClickListener {
    final ThirdChooseLoginActivity activity;

    ThirdChooseCloseListener(ThirdChooseLoginActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
