/*
 * Closes the find-password screen on click by finishing the activity, with no prompt or other
 * cleanup.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class FindPasswordCloseListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordCloseListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
