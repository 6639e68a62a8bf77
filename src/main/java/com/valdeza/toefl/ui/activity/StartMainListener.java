/*
 * Click handler for the guide's start button when the guide was opened with type about: it opens
 * MainActivity and finishes the GuideActivity it was given.
 */
package com.valdeza.toefl.ui.activity;

import android.content.Intent;
import android.view.View;

class StartMainListener implements View.OnClickListener {

    final GuideActivity guideActivity;

    StartMainListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        guideActivity.startActivity(new Intent(guideActivity, MainActivity.class));
        guideActivity.finish();
    }
}
