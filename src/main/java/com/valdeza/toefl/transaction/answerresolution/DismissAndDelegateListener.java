/*
 * Click handler that closes the owner's submit dialog and then passes the same clicked view to an
 * optional wrapped listener; with a null listener it only dismisses.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.view.View;

class DismissAndDelegateListener implements View.OnClickListener {
    final QuestionDialogManager owner;
    final View.OnClickListener listener;

    DismissAndDelegateListener(QuestionDialogManager questionDialogManager, View.OnClickListener onClickListener) {
        owner = questionDialogManager;
        listener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        owner.submitDialog.dismiss();
        if (listener != null)
            listener.onClick(v);
    }
}
