/*
 * Click handler that only dismisses the owner's exit dialog, reading it through the owner each
 * time a click arrives.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.view.View;

class SecondDismissListener implements View.OnClickListener {
    final QuestionDialogManager owner;

    SecondDismissListener(QuestionDialogManager questionDialogManager) {
        owner = questionDialogManager;
    }

    @Override
    public void onClick(View v) {
        owner.exitDialog.dismiss();//响应事件
    }
}
