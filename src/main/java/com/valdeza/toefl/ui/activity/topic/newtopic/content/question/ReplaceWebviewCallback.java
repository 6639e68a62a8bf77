/*
 * Receives answer changes reported by the WebView JavaScript bridge and stores them as the
 * single-choice replace fragment's currentAnswer.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.text.TextUtils;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.transaction.homework.WebviewJs;

class ReplaceWebviewCallback implements WebviewJs.AnswerListener {

    final NewQuestionSingleChioceReplaceFrament fragment;

    ReplaceWebviewCallback(NewQuestionSingleChioceReplaceFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerChanged(String answer) {
        // In a topic record only the first non-empty answer is kept and later changes are ignored;
        // outside records every change overwrites it.
        if(!QuestionHtmlHelper.getInstance().isTopicRecord(fragment.activity.getWork())
                || TextUtils.isEmpty(fragment.currentAnswer)) {
            fragment.currentAnswer = answer;
        }
    }
}
