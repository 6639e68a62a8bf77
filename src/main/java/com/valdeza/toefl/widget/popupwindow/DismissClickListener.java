/*
 * Click listener that dismisses its DateWheelPopup; the popup sets it on its root layout, so taps
 * there close it.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DateWheelPopup popup;

    DismissClickListener(DateWheelPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
