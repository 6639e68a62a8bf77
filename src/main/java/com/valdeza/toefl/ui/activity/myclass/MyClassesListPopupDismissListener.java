/*
 * Toggles the title's right button back whenever the join popup closes, matching the toggle
 * MyClassesListRightBtnListener makes before opening it.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.widget.PopupWindow;

class MyClassesListPopupDismissListener implements PopupWindow.OnDismissListener {

    final MyClassesListActivity activity;

    MyClassesListPopupDismissListener(MyClassesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rightBtnToggle(activity.titleView.getRightBtn());
    }
}
