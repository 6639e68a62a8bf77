/*
 * Wraps a QqBindTask so that running it calls showProgress(false) on that task's activity.
 */
package com.valdeza.toefl.ui.activity.set;

class AccountBindSecondRefreshRunnable implements Runnable
{
    final AccountBindActivity.QqBindTask task;

    AccountBindSecondRefreshRunnable(AccountBindActivity.QqBindTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.showProgress(false);
    }
}
