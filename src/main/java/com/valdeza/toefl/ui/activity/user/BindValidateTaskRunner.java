/*
 * Runnable that, when run, calls showProgress() on the activity of the ValidateAccountTask it
 * holds.
 */
package com.valdeza.toefl.ui.activity.user;

class BindValidateTaskRunner implements Runnable {

    final BindValidateAccountActivity.ValidateAccountTask task;

    BindValidateTaskRunner(BindValidateAccountActivity.ValidateAccountTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showProgress();
    }
}
