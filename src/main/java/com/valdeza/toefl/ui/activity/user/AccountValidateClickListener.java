/*
 * Checks the typed account with VerificationUtil.valideAccount before any background work. Invalid
 * input only shows the account-error toast; valid input starts a ValidateAccountTask through the
 * activity's runInThread.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;

class AccountValidateClickListener implements View.OnClickListener {

    final BindValidateAccountActivity activity;

    AccountValidateClickListener(BindValidateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!VerificationUtil
                .valideAccount(activity.accountInput.getText().toString())) {
            ErrorUtil.makeToast(activity, R.string.login_account_error);
        } else {
            // The task is an inner-class instance bound to this activity, so it reads that
            // activity's fields.
            activity
                    .runInThread(activity.new ValidateAccountTask());
        }

    }
}
