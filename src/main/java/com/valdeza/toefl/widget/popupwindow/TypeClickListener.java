/*
 * Applies the same single-choice logic to the type options; the clicked view's id becomes
 * selectedTypeId, which getSelectedType maps to a letter code.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.view.View;

class TypeClickListener implements View.OnClickListener {

    final ErrorLibraryPopup popup;

    TypeClickListener(ErrorLibraryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // A repeat click on the selected option leaves both the styling and the state alone.
        if (popup.selectedTypeId != v.getId()) {
            popup.deselectView(popup.selectedTypeId);
            popup.selectedTypeId = v.getId();
            popup.selectView(popup.selectedTypeId);
        }
    }
}
