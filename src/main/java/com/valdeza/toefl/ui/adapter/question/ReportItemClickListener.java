/*
 * Opens the topic page for a tapped question in a report grid.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.SubjectGroup;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final TopicReportAdapter adapter;
    final SubjectGroup sub;
    ReportItemClickListener(TopicReportAdapter adapter, SubjectGroup sub) {
        this.adapter = adapter;
        this.sub = sub;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh record is built that holds only this group's question list.
        QuestionRecord questionRecord = new QuestionRecord();
        questionRecord.mQuestionDetails = sub.questions;
        // The grid adapter was built from the same sub.questions list, so the tapped position
        // indexes it directly.
        QuestionHtmlHelper.getInstance().openTopicPage(adapter.activity, questionRecord, sub.questions.get(position).queId);
    }
}
