/*
 * Handles the topic index response for the root activity. It turns the response into the question
 * record, picks the question to open, then starts the topic screen or shows an error and finishes.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.TopicIndes;
import com.valdeza.toefl.util.AsyncCallback;

class TopicIndexCallback extends AsyncCallback<TopicIndes> {
    final NewTopicRootActivity activity;

    TopicIndexCallback(NewTopicRootActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(TopicIndes resp) {
        // toQuestionRecord receives the old record, and its result replaces it.
        activity.record = resp.toQuestionRecord(activity.record);

        // For wkType "777" the record's own lastQueId is used; every other type takes lastQueId
        // from the response.
        long curQueId = "777".equals(activity.record.wkType) ? activity.record.lastQueId : resp.lastQueId;
        // A null or empty detail list is reported as a network error.
        if (activity.record.mQuestionDetails != null && activity.record.mQuestionDetails.size() > 0) {
            activity.startTopicActivity(curQueId);
        } else {
            activity.showErrorAndFinish(activity.getString(R.string.error_network));
        }
    }

    @Override
    protected void onFailure(String message) {
        activity.showErrorAndFinish(message);
    }
}
