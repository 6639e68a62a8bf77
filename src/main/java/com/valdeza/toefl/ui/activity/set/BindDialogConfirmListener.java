/*
 * Confirms an unbind by dismissing confirmDialog, showing progress and starting a
 * ContactUnbindTask on a worker thread. The task receives the account type captured when the
 * listener was built.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class BindDialogConfirmListener implements View.OnClickListener
{
    final AccountBindActivity activity;

    final int accountType;

    BindDialogConfirmListener(AccountBindActivity activity, int accountType)
    {
        this.activity = activity;
        this.accountType = accountType;
    }

    @Override
    public void onClick(View v)
    {
        activity.confirmDialog.dismiss();
        activity.showProgress();
        activity.runInThread(activity.new ContactUnbindTask(accountType));
    }
}
