/*
 * Opens the answer card from the title bar. It first uploads the answer on the shown page, then
 * starts NewAnswerCardActivity with a trimmed copy of the record and waits for a result on request
 * code 1.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.content.Intent;
import android.view.View;

class AnswerCardClickListener implements View.OnClickListener {
    final TopicTitleHelper helper;

    AnswerCardClickListener(TopicTitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The upload comes before the card opens, so the shown page's answer is sent first.
        helper.activity.uploadAnswer(helper.activity.pagerAdapter.obtainFragment(helper.activity.getCurrentPageIndex()).getSubmitAnswerReq(), helper.activity.getCurrentPageIndex());
        Intent intent = new Intent(helper.activity, NewAnswerCardActivity.class);
        intent.putExtra("question_record", helper.copyRecord(helper.activity.getRecord()));
        helper.activity.startActivityForResult(intent, 1);
    }
}
