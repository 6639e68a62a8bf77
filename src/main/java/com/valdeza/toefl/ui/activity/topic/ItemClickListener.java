package com.valdeza.toefl.ui.activity.topic;

import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ReportActivity activity;

    ItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
                            long id) {

        // The position is an index into mQuestionDetails, not into the group rows. Several details
        // in one group shift this index.
        QuestionHtmlHelper.getInstance().openTopicPage(activity, activity.questionRecord, activity.questionRecord.mQuestionDetails.get(pos).queId);
    }
}
