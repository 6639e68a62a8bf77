/*
 * Passes a tapped list position to the replay fragment's selectItem, but only when a question
 * detail is loaded and the current work is not a topic record, so such pages ignore taps.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;

class ReplayItemClickListener implements AdapterView.OnItemClickListener {

    final NewQuestionReplayFrament fragment;

    ReplayItemClickListener(NewQuestionReplayFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.getQuestionDetail() != null
                && !QuestionHtmlHelper.getInstance().isTopicRecord(
                fragment.activity.getWork())) {
            fragment.selectItem(position);
        }
    }
}
