/*
 * Completes the asynchronous question-detail request started in requestQuestionDetail; a failure
 * goes to onDownloadFailed.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content;

import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.util.AsyncCallback;

class QuestionDetailCallback extends AsyncCallback<QuestionDetail> {

    final BaseNewQuestionFragment fragment;

    QuestionDetailCallback(BaseNewQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(QuestionDetail data) {
        // The detail is stored in the activity under the page type's netPosition and on the
        // fragment before the hook runs, so onQuestionDetailLoaded can already read it through
        // getQuestionDetail.
        fragment.activity.setDetailAt(fragment.pageType.netPosition, data);
        fragment.setQuestionDetail(data);
        fragment.onQuestionDetailLoaded(data);
    }

    @Override
    protected void onFailure(String errMessage) {
        fragment.onDownloadFailed();
    }
}
