/*
 * Opens the submit confirmation dialog for the answer card's record. The dialog gets a
 * ConfirmSubmitListener, which ends the card with result 2 through this listener's activity.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.view.View;

import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;

class SubmitClickListener implements View.OnClickListener {
    final NewAnswerCardActivity activity;

    SubmitClickListener(NewAnswerCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuestionDialogManager.getInstance().showSubmitDialog(activity, activity.questionRecord, new ConfirmSubmitListener(this));
    }
}
