/*
 * Handles the complete button: dismisses the filter popup, then passes its selected type code and
 * day count to the popup's listener.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.view.View;

/**
 * 确定
 */
class CompleteClickListener implements View.OnClickListener {

    final ErrorLibraryPopup popup;


    CompleteClickListener(ErrorLibraryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        popup.listener.onChosen(popup.getSelectedType(), popup.getSelectedTime());
    }
}
