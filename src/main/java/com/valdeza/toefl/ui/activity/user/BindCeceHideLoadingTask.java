/*
 * Runnable that turns off the progress display of the activity owning a CeceLoginTask, by passing
 * false to showProgress.
 */
package com.valdeza.toefl.ui.activity.user;

class BindCeceHideLoadingTask implements Runnable {
    final BindCeceActivity.CeceLoginTask task;

    BindCeceHideLoadingTask(BindCeceActivity.CeceLoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showProgress(false);
    }
}
