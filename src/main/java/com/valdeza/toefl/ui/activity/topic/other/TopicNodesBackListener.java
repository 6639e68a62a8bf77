/*
 * Click listener for the note screen's left title button; a click closes the note activity without
 * saving.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.view.View;

class TopicNodesBackListener implements View.OnClickListener{
    final TopicNodesActivity activity;
    TopicNodesBackListener(TopicNodesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
