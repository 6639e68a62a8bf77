/*
 * Starts NewTopicRootActivity for the clicked comment's topic. It passes a QuestionRecord with a
 * fixed wkType and one QuestionDetail under the "question_record" extra. The holder supplies the
 * context at click time. The comment was captured when the row was bound, and each rebind creates
 * a new listener.
 */
package com.valdeza.toefl.ui.adapter.comment;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.set.Comment;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

import java.util.ArrayList;

/**
 * 他人回复我的话题，点击打开话题页面
 */

class ReplyToMeClickListener implements View.OnClickListener {
    final ReplyToMeAdapter adapter;
    final ReplyToMeAdapter.ReplyToMeHolder holder;
    final Comment comment;

    ReplyToMeClickListener(ReplyToMeAdapter adapter, ReplyToMeAdapter.ReplyToMeHolder holder, Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.itemView.getContext(), NewTopicRootActivity.class);

        QuestionRecord record = new QuestionRecord();
        record.wkType = "666";
        record.mQuestionDetails = new ArrayList<>();

        QuestionDetail detail = new QuestionDetail();
        // Only the topic id and type go to the activity; the rest of the comment stays behind.
        detail.queId = comment.topicId;
        detail.queType = comment.topicType;
        record.mQuestionDetails.add(detail);

        intent.putExtra("question_record", record);
        holder.itemView.getContext().startActivity(intent);
    }
}
