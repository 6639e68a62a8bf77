/*
 * Runnable that turns off the progress display of the LoginActivity owning a PasswordLoginTask, by
 * passing false to showProgress.
 */
package com.valdeza.toefl.ui.activity.user;

class PasswordLoginHideLoadingTask implements Runnable {
    final LoginActivity.PasswordLoginTask holder;

    PasswordLoginHideLoadingTask(LoginActivity.PasswordLoginTask instance) {
        holder = instance;
    }

    @Override
    public void run() {
        holder.activity.showProgress(false);
    }

}
