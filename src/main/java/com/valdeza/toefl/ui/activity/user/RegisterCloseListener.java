/*
 * Click listener for the title bar's left button that finishes the RegisterActivity it was built
 * with.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
