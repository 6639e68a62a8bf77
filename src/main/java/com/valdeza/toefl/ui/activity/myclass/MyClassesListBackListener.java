/*
 * Back button handler for the class list that finishes MyClassesListActivity, with no confirmation
 * and no state saved.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.view.View;

class MyClassesListBackListener implements View.OnClickListener {

    final MyClassesListActivity activity;

    MyClassesListBackListener(MyClassesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
