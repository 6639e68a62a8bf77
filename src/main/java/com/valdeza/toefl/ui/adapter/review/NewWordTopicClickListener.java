/*
 * Opens the first practice question linked to a saved word in NewTopicRootActivity when the row's
 * content area is tapped. The activity is always started, even when the word has no linked
 * question.
 */
package com.valdeza.toefl.ui.adapter.review;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.words.NewWord;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

import java.util.ArrayList;

class NewWordTopicClickListener implements View.OnClickListener {
    final NewWordAdapter adapter;
    final NewWordAdapter.NewWordViewHolder holder;
    final NewWord word;

    NewWordTopicClickListener(NewWordAdapter adapter_, NewWordAdapter.NewWordViewHolder holder_, NewWord word_) {
        adapter = adapter_;
        holder = holder_;
        word = word_;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(holder.contentLayout.getContext(), NewTopicRootActivity.class);
        QuestionRecord record = new QuestionRecord();
        // wkType is always "666". wkId and the single QuestionDetail are filled only when
        // wkVocabQueSet has at least one entry, and only entry 0 is used.
        record.wkType = "666";
        if (word != null) {
            // With a null word or an empty or null set, the record leaves mQuestionDetails unset.
            if (word.wkVocabQueSet != null && word.wkVocabQueSet.size() > 0) {
                record.wkId = word.wkVocabQueSet.get(0).wkId;
                record.mQuestionDetails = new ArrayList<>();
                QuestionDetail detail = new QuestionDetail();
                detail.queId = word.wkVocabQueSet.get(0).queId;
                record.mQuestionDetails.add(detail);
            }
        }
        // The record travels under the "question_record" key. The activity starts from the content
        // layout's context, which is the screen hosting the list.
        intent.putExtra("question_record", record);
        holder.contentLayout.getContext().startActivity(intent);
    }
}
