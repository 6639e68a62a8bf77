/*
 * Click listener for the person-info edit action; each click only asks the PersonInfoActivity to
 * show its photo dialog.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

/**
 * 个人信息“编辑”
 */
class PersonInfoActionClickListener implements View.OnClickListener {

    final PersonInfoActivity activity;

    PersonInfoActionClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        activity.showPhotoDialog();
    }
}
