/*
 * Work unit that loadQuestionDetail starts on a new thread when a detail has no content; it only
 * passes the stored question id to requestQuestionDetail, which sends the asynchronous request.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content;

import com.valdeza.toefl.model.toefl.question.QuestionDetail;

class QuestionLoadRunnable implements Runnable {

    final BaseNewQuestionFragment fragment;
    final QuestionDetail detail;

    QuestionLoadRunnable(BaseNewQuestionFragment fragment, QuestionDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void run() {
        fragment.requestQuestionDetail(detail.queId);
    }
}
