/*
 * Handles the confirm button of DateWheelPopup: it dismisses the popup, rebuilds the chosen date
 * from the three wheel positions and hands it to the popup's listener, which must therefore be
 * non-null.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.TimeUtil;

import java.util.Date;

class ConfirmClickListener implements View.OnClickListener {
    final DateWheelPopup popup;

    ConfirmClickListener(DateWheelPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // Wheel positions are 0-based, so with startYear 1990, year item 5, month item 1 and day
        // item 8 give 1995, 2 and 9 before change0To01.
        String date = (popup.yearWheel.getCurrentItem() + popup.startYear) + "-"
                + ActivityUtils.change0To01(popup.monthWheel.getCurrentItem() + 1) + "-"
                + ActivityUtils.change0To01(popup.dayWheel.getCurrentItem() + 1);
        if (!TextUtils.isEmpty(date)) {
            popup.listener.onDateSelected(date);
        } else {
            popup.listener.onDateSelected(TimeUtil.getDateToString(new Date().getTime()));
        }
    }
}
