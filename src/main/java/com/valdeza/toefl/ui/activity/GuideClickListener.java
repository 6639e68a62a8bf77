/*
 * Handles a click in GuideActivity by showing the progress indicator first and then starting the
 * login request.
 */
package com.valdeza.toefl.ui.activity;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showProgress();
        this.activity.login();
    }
}
