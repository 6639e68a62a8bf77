/*
 * Opens the join-by-code screen from the class list's join popup, dismissing the popup before
 * starting MyClassesAddCodeActivity.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.content.Intent;
import android.view.View;

class MyClassesAddCodeOpenListener implements View.OnClickListener {

    final MyClassesListActivity activity;

    MyClassesAddCodeOpenListener(MyClassesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.startActivity(new Intent(activity, MyClassesAddCodeActivity.class));

    }
}
