/*
 * Submit-button listener that shows progress on the UI thread, then hands a new CeceLoginTask
 * bound to the same activity to runInThread.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class BindCeceSubmitListener implements View.OnClickListener {
    final BindCeceActivity activity;

    BindCeceSubmitListener(BindCeceActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
        activity.runInThread(activity.new CeceLoginTask());
    }
}
