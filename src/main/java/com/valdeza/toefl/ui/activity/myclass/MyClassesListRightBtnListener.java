/*
 * Makes the title's right button a toggle for the join popup.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.view.View;

class MyClassesListRightBtnListener implements View.OnClickListener {

    final MyClassesListActivity activity;

    MyClassesListRightBtnListener(MyClassesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null popup counts as closed, so the first tap opens it.
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        else {
            activity.rightBtnToggle(v);
            activity.showJoinPopup();
        }

    }
}
