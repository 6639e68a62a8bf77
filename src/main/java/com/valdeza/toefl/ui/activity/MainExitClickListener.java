/*
 * Exits the app on click: it finishes MainActivity, then System.exit(0) ends the whole process.
 */
package com.valdeza.toefl.ui.activity;

import android.view.View;

class MainExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        System.exit(0);
    }
}
