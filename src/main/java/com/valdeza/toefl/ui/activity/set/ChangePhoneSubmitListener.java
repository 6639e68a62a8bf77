/*
 * Validates the change-phone form before the server check. The phone must pass valideAccount, the
 * code must be one to four characters, and a verifyKey must already be held. Only then does it
 * show progress and run a CodeCheckTask on a worker thread. Each failed check shows its own toast
 * and stops there.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;

class ChangePhoneSubmitListener implements View.OnClickListener
{
    final ChangePhoneActivity activity;

    ChangePhoneSubmitListener(ChangePhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden first, so it is already down whichever branch follows.
        ActivityUtils.hiddenWindowSoft(activity);
        if (!VerificationUtil.valideAccount(activity.phoneInput.getText().toString()))
        {
            ErrorUtil.makeToast(activity, R.string.phone_error);
        }
        else
        {
            String code = activity.codeInput.getText().toString();
            // For example, "" or the five characters "12345" are rejected, while "0420" passes;
            // only the length is checked here.
            if (code.length() < 1 || code.length() > 4)
            {
                ErrorUtil.makeToast(activity, R.string.code_error);
            }
            else
            {
                // A null verifyKey blocks submission even when the phone and code are valid.
                if (activity.verifyKey == null)
                {
                    ErrorUtil.makeToast(activity, R.string.error_code);
                }
                else
                {
                    activity.showProgress();
                    activity.runInThread(activity.new CodeCheckTask());
                }
            }
        }
    }
}
