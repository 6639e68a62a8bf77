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

        // Each row is a group; its page opens at the group's first question, the one the row shows.
        QuestionHtmlHelper.getInstance().openTopicPage(activity, activity.questionRecord, activity.groups.get(pos).questions.get(0).queId);
    }
}
