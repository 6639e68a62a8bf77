/*
 * Starts the password change on click by showing progress and then running a new
 * PasswordChangeTask on a worker thread through runInThread.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class SecurityItemClickListener implements View.OnClickListener
{
    final SecurityActivity activity;

    SecurityItemClickListener(SecurityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showProgress();
        activity.runInThread(activity.new PasswordChangeTask());
    }
}
