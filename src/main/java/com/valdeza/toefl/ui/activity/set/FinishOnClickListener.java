/*
 * Click listener that closes the CommentsActivity it was built with by calling finish() on every
 * click, whatever view was tapped.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

/**
 * Finish操作
 */
class FinishOnClickListener implements View.OnClickListener {

    final CommentsActivity activity;

    FinishOnClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
