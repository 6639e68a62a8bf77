/*
 * Handles the title bar's left button by showing the exit dialog for the activity's current
 * record, so leaving goes through the shared dialog manager.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.view.View;

import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;

class TitleLeftClickListener implements View.OnClickListener {
    final TopicTitleHelper helper;

    TitleLeftClickListener(TopicTitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        QuestionDialogManager.getInstance().showExitDialog(helper.activity, helper.activity.getRecord());
    }
}
