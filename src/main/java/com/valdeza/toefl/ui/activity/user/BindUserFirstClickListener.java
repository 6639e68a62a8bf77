/*
 * Click handler that starts a ThirdPartyLoginTask on its BindUserActivity through runInThread,
 * with no checks of its own.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;

class BindUserFirstClickListener implements View.OnClickListener {

    final BindUserActivity activity;

    BindUserFirstClickListener(BindUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runInThread(activity.new ThirdPartyLoginTask());
    }
}
