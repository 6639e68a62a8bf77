/*
 * Turns a tap in one group's question grid into that question's index in the whole record, and
 * passes it to the adapter's selection listener.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.model.toefl.question.QuestionDetail;

class PassageItemClickListener implements AdapterView.OnItemClickListener {
    final TopicPassageAdapter adapter;

    PassageItemClickListener(TopicPassageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuestionDetail questionDetail = (QuestionDetail) parent.getItemAtPosition(position);
        // Grid positions are local to a group, so the index is found by matching queId; with
        // record ids 11, 12, 13, a tap on 13 gives 2. A null record leaves 0.
        int questionIndex = 0;
        if (adapter.questionRecord != null) {
            for (QuestionDetail q : adapter.questionRecord.mQuestionDetails) {
                if (q.queId == questionDetail.queId) {
                    break;
                }
                questionIndex++;
            }
        }
        adapter.itemSelectedListener.onQuestionIndexSelected(questionIndex);
    }
}
