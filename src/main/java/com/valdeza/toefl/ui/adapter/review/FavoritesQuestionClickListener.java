/*
 * Opens a single favorited question in NewTopicRootActivity when a row's check button is pressed.
 * If the question has no positive id, it shows a not-found toast instead.
 */
package com.valdeza.toefl.ui.adapter.review;

import android.content.Intent;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.FavoritesQuestion;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

import java.util.ArrayList;

class FavoritesQuestionClickListener implements View.OnClickListener {
    final FavoritesQuestionAdapter adapter;
    final FavoritesQuestion question;
    final FavoritesQuestionAdapter.FavoritesQuestionViewHolder holder;

    FavoritesQuestionClickListener(FavoritesQuestionAdapter adapter_, FavoritesQuestion question_, FavoritesQuestionAdapter.FavoritesQuestionViewHolder holder_) {
        adapter = adapter_;
        question = question_;
        holder = holder_;
    }

    @Override
    public void onClick(View v) {
        // Only a positive queId is passed on. Zero or a negative id shows the not-found message,
        // using the application context rather than the row's.
        if (question.queId > 0) {
            Intent intent = new Intent();
            intent.setClass(holder.checkButton.getContext(), NewTopicRootActivity.class);
            QuestionRecord record = new QuestionRecord();
            // The record sent to the activity holds exactly one QuestionDetail, which copies this
            // question's id, subject and type, and has wkType set to "666".
            record.wkType = "666";
            record.mQuestionDetails = new ArrayList<>();
            QuestionDetail detail = new QuestionDetail();
            detail.queId = question.queId;
            detail.subject = question.subject;
            detail.queType = question.queType;
            record.mQuestionDetails.add(detail);
            // The record travels under the "question_record" key. The activity starts from the
            // check button's context, which is the screen hosting the list.
            intent.putExtra("question_record", record);
            holder.checkButton.getContext().startActivity(intent);
        } else {
            ErrorUtil.makeToast(ISATApplication.getInstance().getAppContext(), R.string.error_question_not_found);
        }
    }
}
