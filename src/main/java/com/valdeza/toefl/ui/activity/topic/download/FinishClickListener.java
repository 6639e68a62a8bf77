/*
 * Closes the owning activity when clicked; wired to the title bar's left button.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UnDownLoadActivity activity;

    FinishClickListener(UnDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
