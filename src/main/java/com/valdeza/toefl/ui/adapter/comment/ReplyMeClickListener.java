/*
 * Opens the topic page when a comment row is clicked. It builds a QuestionRecord holding one
 * QuestionDetail with the comment's topic id and type, puts it on an intent as the
 * "question_record" extra, and starts NewTopicRootActivity from the row's context. The comment and
 * holder are fixed when the adapter binds the row.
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
 * 回复他人的话题，点击打开话题页面
 */

class ReplyMeClickListener implements View.OnClickListener {
    final ReplyMeAdapter adapter;
    final ReplyMeAdapter.ReplyMeHolder holder;
    final Comment comment;

    ReplyMeClickListener(ReplyMeAdapter adapter, ReplyMeAdapter.ReplyMeHolder holder, Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // go to new topic root
        Intent intent = new Intent(holder.itemView.getContext(), NewTopicRootActivity.class);

        QuestionRecord record = new QuestionRecord();
        record.wkType = "666";
        record.mQuestionDetails = new ArrayList<>();

        // The activity gets the topic as a one-entry detail list; queId and queType are copied
        // straight from the comment's topicId and topicType.
        QuestionDetail detail = new QuestionDetail();
        //记录当前题目的ID
        detail.queId = comment.topicId;
        detail.queType = comment.topicType;
        record.mQuestionDetails.add(detail);

        intent.putExtra("question_record", record);
        holder.itemView.getContext().startActivity(intent);
    }
}
