/*
 * Closes the error-library popup when a click reaches its root content view rather than a child
 * that takes the click.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.view.View;

class ErrorPopupDismissListener implements View.OnClickListener {

    final ErrorLibraryPopup popup;


    ErrorPopupDismissListener(ErrorLibraryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
