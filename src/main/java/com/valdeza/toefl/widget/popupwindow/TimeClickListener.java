/*
 * Keeps exactly one time option selected: a click on another option restyles the old one as
 * unselected and the clicked one as selected.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.view.View;

/**
 * 获取时间，并取消其他时间的选中状态
 */
class TimeClickListener implements View.OnClickListener {

    final ErrorLibraryPopup popup;

    TimeClickListener(ErrorLibraryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // A click on the option that is already selected changes nothing.
        if (popup.selectedTimeId != v.getId()) {
            popup.deselectView(popup.selectedTimeId);
            popup.selectedTimeId = v.getId();
            popup.selectView(popup.selectedTimeId);
        }
    }
}
