/*
 * Opens the topic page when a writing answer-card row is tapped, after logging every question
 * detail in the record. The page starts at the first question of the group at the tapped position.
 */
package com.valdeza.toefl.ui.activity.topic;

import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;

import org.xutils.common.util.LogUtil;

// 写作的答题页面的答题项得单击事件
class DetailItemClickListener implements AdapterView.OnItemClickListener {
    final ReportActivity activity;

    DetailItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    /**
     * The position must be a valid index into activity.groups, and that group must hold at least
     * one question, or the get calls throw.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes the groups shown; a group may hold more than one question.
        for (QuestionDetail detail : activity.questionRecord.mQuestionDetails) {
            LogUtil.i(">>>>>>>>" + detail.toString());
        }
        // 打开写作的答题页面
        QuestionHtmlHelper.getInstance().openTopicPage(activity, activity.questionRecord, activity.groups.get(position).questions.get(0).queId);
    }
}
