/*
 * Finishes HwResultActivity when the title bar's left image button is clicked.
 */
package com.valdeza.toefl.ui.activity.homework;

import android.view.View;

class HwResultCloseListener implements View.OnClickListener {
    final HwResultActivity activity;

    HwResultCloseListener(HwResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();

    }
}
