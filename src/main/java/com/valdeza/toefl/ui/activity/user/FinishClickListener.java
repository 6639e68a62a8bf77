/*
 * Closes the BindUserActivity on click by finishing it, with no prompt or other cleanup.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BindUserActivity activity;

    FinishClickListener(BindUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
