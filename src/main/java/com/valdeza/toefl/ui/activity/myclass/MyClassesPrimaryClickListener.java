/*
 * Click handler that asks MyClassesActivity to show the class card;
 * MyClassesSecondaryClickListener does the reverse.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.view.View;

class MyClassesPrimaryClickListener implements View.OnClickListener {

    final MyClassesActivity activity;

    MyClassesPrimaryClickListener(MyClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showClassCard();
    }
}
