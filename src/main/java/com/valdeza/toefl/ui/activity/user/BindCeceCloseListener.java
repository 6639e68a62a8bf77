/*
 * Click listener that closes the bind screen by finishing the BindCeceActivity it was built with.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class BindCeceCloseListener implements View.OnClickListener {
    final BindCeceActivity activity;

    BindCeceCloseListener(BindCeceActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
