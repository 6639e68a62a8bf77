/*
 * Click listener that hides the soft keyboard of its PersonInfoActivity and then finishes that
 * activity.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

import com.valdeza.lib.util.ActivityUtils;

/**
 * 隐藏键盘并且Finish
 */
class HideKeyboardFinishListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    HideKeyboardFinishListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, while the activity is still open.
        ActivityUtils.hiddenWindowSoft(activity);
        activity.finish();
    }
}
