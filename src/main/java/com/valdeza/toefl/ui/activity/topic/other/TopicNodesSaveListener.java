/*
 * Save button listener for the note screen; it posts message 2, so TopicNodesHandler validates the
 * text before saving.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.view.View;

class TopicNodesSaveListener implements View.OnClickListener{
    final TopicNodesActivity activity;
    TopicNodesSaveListener(TopicNodesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(2);
    }
}
