/*
 * Receives a question detail fetched for the root activity. On success it places the detail in the
 * record and starts the topic screen at that detail's queId; on failure it finishes the activity.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.util.AsyncCallback;

class QuestionDetailCallback extends AsyncCallback<QuestionDetail> {
    final NewTopicRootActivity activity;

    QuestionDetailCallback(NewTopicRootActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(QuestionDetail detail) {
        // set(0, ...) needs mQuestionDetails to exist and hold at least one entry, or it throws.
        activity.record.mQuestionDetails.set(0, detail);
        activity.startTopicActivity(detail.queId);
    }

    @Override
    protected void onFailure(String message) {
        activity.finish();
    }
}
