/*
 * Confirm handler for the sex picker: it writes the sex array entry at the wheel's current index
 * into sexText and closes the popup.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

import com.valdeza.toefl.R;

/**
 * 选择性别后确认
 */
class SexPickerConfirmListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    SexPickerConfirmListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sexText.setText(activity.getResources().getStringArray(R.array.sex)[activity.sexWheel.getCurrentItem()]);
        activity.sexPopup.dismiss();
    }
}
