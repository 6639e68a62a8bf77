/*
 * Closes the validate-account screen on click by finishing the activity, with no prompt or other
 * cleanup.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class BindValidateCloseListener implements View.OnClickListener {

    final BindValidateAccountActivity activity;

    BindValidateCloseListener(BindValidateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
