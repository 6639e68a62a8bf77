/*
 * Sends each option tap on a single-choice question straight to the fragment's selectAnswer with
 * its list position, unless the current work is a topic record, in which case the tap is ignored.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;

class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final NewQuestionSingleChioceFrament fragment;

    SingleChoiceItemClickListener(NewQuestionSingleChioceFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (QuestionHtmlHelper.getInstance().isTopicRecord(
                fragment.activity.getWork())) {
            // 只读
        } else {
            fragment.selectAnswer(position);
        }
    }
}
