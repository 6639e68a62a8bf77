/*
 * Reports the outcome of a password change. Code 0 toasts success, hides progress and closes the
 * screen. Code 1 hides progress and shows an error text, leaving the screen open for another try.
 */
package com.valdeza.toefl.ui.activity.set;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;

class SecurityHandler extends Handler
{
    final SecurityActivity activity;

    SecurityHandler(SecurityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 0:
                ErrorUtil.makeToast(activity, R.string.settings_account_modify_password_success);
                activity.hideProgress();
                activity.finish();
                break;
            case 1:
                activity.hideProgress();
                // Every space is stripped from a server message, so "old password wrong" is shown
                // as "oldpasswordwrong". A null obj uses the error_network string instead.
                String errorMessage = msg.obj != null ? msg.obj.toString().replace(" ", "") : activity.getString(R.string.error_network);
                ErrorUtil.makeToast(activity, errorMessage);
                break;
            default:
                break;
        }
    }
}
