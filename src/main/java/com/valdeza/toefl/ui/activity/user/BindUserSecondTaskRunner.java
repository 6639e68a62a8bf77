/*
 * Runnable that, when run, calls showProgress(false) on the activity of the BindAccountTask it
 * holds.
 */
package com.valdeza.toefl.ui.activity.user;

class BindUserSecondTaskRunner implements Runnable {

    final BindUserActivity.BindAccountTask task;

    BindUserSecondTaskRunner(BindUserActivity.BindAccountTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showProgress(false);
    }
}
