/*
 * Runnable that, when run, calls showProgress(false) on the activity of the ThirdPartyLoginTask it
 * was built with.
 */
package com.valdeza.toefl.ui.activity.user;

class BindUserFirstTaskRunner implements Runnable {

    final BindUserActivity.ThirdPartyLoginTask task;

    BindUserFirstTaskRunner(BindUserActivity.ThirdPartyLoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showProgress(false);
    }
}
