/*
 * Runnable that turns off the progress display of the LoginActivity owning a QqLoginTask.
 */
package com.valdeza.toefl.ui.activity.user;

class QqLoginHideLoadingTask implements Runnable {
    final LoginActivity.QqLoginTask holder;

    QqLoginHideLoadingTask(LoginActivity.QqLoginTask host) {
        holder = host;
    }

    @Override
    public void run() {
        holder.activity.showProgress(false);
    }

}
