/*
 * Wraps a WxBindTask so that running it calls showProgress(false) on that task's activity.
 */
package com.valdeza.toefl.ui.activity.set;

class AccountBindThirdRefreshRunnable implements Runnable
{
    final AccountBindActivity.WxBindTask task;

    AccountBindThirdRefreshRunnable(AccountBindActivity.WxBindTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.activity.showProgress(false);
    }
}
