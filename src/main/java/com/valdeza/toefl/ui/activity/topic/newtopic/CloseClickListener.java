/*
 * Closes the answer card screen on click by finishing NewAnswerCardActivity; this listener sets no
 * result code.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NewAnswerCardActivity activity;

    CloseClickListener(NewAnswerCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
