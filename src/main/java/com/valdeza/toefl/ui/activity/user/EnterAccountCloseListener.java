/*
 * Closes the enter-account screen on click by finishing the activity, with no prompt or other
 * cleanup.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class EnterAccountCloseListener implements View.OnClickListener {

    final FindPasswordEnterAccountActivity activity;

    EnterAccountCloseListener(FindPasswordEnterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
