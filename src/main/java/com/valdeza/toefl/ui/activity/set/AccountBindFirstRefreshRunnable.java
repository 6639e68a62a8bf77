/*
 * Wraps a ContactUnbindTask so that running it calls showProgress(false) on that task's activity.
 */
package com.valdeza.toefl.ui.activity.set;

class AccountBindFirstRefreshRunnable implements Runnable
{
    final AccountBindActivity.ContactUnbindTask task;

    AccountBindFirstRefreshRunnable(AccountBindActivity.ContactUnbindTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.showProgress(false);
    }
}
