/*
 * On click, reruns the activity's job submission. Any exception is caught and its stack trace
 * printed, so a failed retry does not crash the click handler.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NewTopicActivity activity;

    RetryClickListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.submitJob();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
