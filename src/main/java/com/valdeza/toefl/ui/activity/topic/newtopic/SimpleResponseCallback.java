/*
 * Callback for requests whose response is ignored. Both the success and the failure handler are
 * empty, so the caller gets no feedback and the held activity is never used.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import com.valdeza.toefl.model.BaseToeflResponse;
import com.valdeza.toefl.util.AsyncCallback;

class SimpleResponseCallback extends AsyncCallback<BaseToeflResponse> {
    final NewTopicActivity activity;

    SimpleResponseCallback(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseToeflResponse response) {
    }

    @Override
    protected void onFailure(String message) {
    }
}
