/*
 * Opens a real-question paper when a row of the TPO list is tapped. It looks up the row's entry in
 * the fragment's adapter, builds a question record with the fixed work type "56", and starts the
 * topic activity with it under the "question_record" extra.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.widget.recyclerview.OnRecyclerViewItemClickListener;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

class RealQuestionItemClickListener implements OnRecyclerViewItemClickListener{
    final RealQuestionFragment fragment;

    RealQuestionItemClickListener(RealQuestionFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(View view, int position) {
        TpoInfo info = fragment.adapter.getTpoInfo(position);
        // Only an entry with a non-empty pap_id opens a paper; a null entry or an empty id shows a
        // toast instead.
        if (info != null && !TextUtils.isEmpty(info.pap_id)) {
            QuestionRecord q = new QuestionRecord();
            // The record's paper code comes from pap_name, not pap_id.
            q.papCode = info.pap_name;
            q.wkType = "56";
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), NewTopicRootActivity.class);
            intent.putExtra("question_record", q);
            fragment.startActivity(intent);
        } else {
            ErrorUtil.makeToast(fragment.getActivity(),R.string.paper_not_exsit_choice_other);

        }
    }
}
