/*
 * On click, shows progress and then runs a SendCodeTask on the find-password screen through
 * runInThread.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class FindPasswordSendCodeClickListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordSendCodeClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
        activity.runInThread(activity.new SendCodeTask());
    }
}
