/*
 * Runnable that turns off the progress display of the LoginActivity owning a WxLoginTask.
 */
package com.valdeza.toefl.ui.activity.user;

class WxLoginHideLoadingTask implements Runnable {

    final LoginActivity.WxLoginTask holder;
    WxLoginHideLoadingTask(LoginActivity.WxLoginTask instance) {
        holder = instance;
    }

    @Override
    public void run() {
        holder.activity.showProgress(false);
    }
}
