/*
 * Click handler that only dismisses the owner's submit dialog, reading that dialog field when the
 * click arrives rather than at construction.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final QuestionDialogManager owner;

    DismissListener(QuestionDialogManager questionDialogManager) {
        owner = questionDialogManager;
    }

    @Override
    public void onClick(View v) {
        owner.submitDialog.dismiss();//响应事件
    }
}
