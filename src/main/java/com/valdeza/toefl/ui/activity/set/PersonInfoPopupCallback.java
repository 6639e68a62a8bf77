/*
 * Copies the date chosen in the date wheel popup into the birthday text view. A null or empty
 * selection is ignored, so the previous text stays.
 */
package com.valdeza.toefl.ui.activity.set;

import android.text.TextUtils;

import com.valdeza.toefl.widget.popupwindow.DateWheelPopup;

class PersonInfoPopupCallback implements DateWheelPopup.DateSelectListener
{
    final PersonInfoActivity activity;

    PersonInfoPopupCallback(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String selectDate)
    {
        if (!TextUtils.isEmpty(selectDate))
        {
            activity.birthdayText.setText(selectDate);
        }
    }
}
