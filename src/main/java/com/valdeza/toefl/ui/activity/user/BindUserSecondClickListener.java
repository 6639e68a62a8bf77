/*
 * Click handler that starts a BindAccountTask on its BindUserActivity through runInThread, with no
 * checks of its own.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class BindUserSecondClickListener implements View.OnClickListener {

    final BindUserActivity activity;

    BindUserSecondClickListener(BindUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runInThread(activity.new BindAccountTask());
    }
}
