/*
 * On click, runs a ResetPasswordTask through runInThread. No progress is shown and no input is
 * checked here before the task starts.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class FindPasswordSubmitClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordSubmitClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runInThread(activity.new ResetPasswordTask());
    }
}
