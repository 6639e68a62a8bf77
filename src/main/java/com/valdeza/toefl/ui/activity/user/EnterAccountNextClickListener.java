/*
 * Validates the typed account before a reset code is requested. Invalid input only toasts; valid
 * input shows progress and runs SendCodeTask.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;

class EnterAccountNextClickListener implements View.OnClickListener {

    final FindPasswordEnterAccountActivity activity;

    EnterAccountNextClickListener(FindPasswordEnterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!VerificationUtil.valideAccount(activity.accountInput
                .getText().toString())) {
            ErrorUtil.makeToast(activity, R.string.login_account_error);
        } else {
            // Progress is shown on the UI thread before the task is handed off, so it is visible
            // for the whole request.
            activity.showProgress();
            activity.runInThread(
                    activity.new SendCodeTask());
        }
    }
}
