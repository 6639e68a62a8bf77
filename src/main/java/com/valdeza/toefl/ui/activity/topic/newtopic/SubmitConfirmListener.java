/*
 * Shows the activity's progress indicator before calling submitJob, so it is already visible while
 * the submission runs; the listener keeps only a reference to the activity.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.view.View;

/**
 * Confirm button of the submit dialog: submits the whole work, as the answer card's result 2 does.
 */
class SubmitConfirmListener implements View.OnClickListener {
    final NewTopicActivity activity;

    SubmitConfirmListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
        activity.submitJob();
    }
}
