/*
 * Click handler that asks MyClassesActivity to hide the class card, undoing
 * MyClassesPrimaryClickListener.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.view.View;

class MyClassesSecondaryClickListener implements View.OnClickListener {

    final MyClassesActivity activity;

    MyClassesSecondaryClickListener(MyClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideClassCard();
    }
}
