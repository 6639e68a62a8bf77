/*
 * Click handler that dismisses the owner's confirm dialog and then finishes the given activity;
 * both references are fixed at construction and must be non-null by click time.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.app.Activity;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final QuestionDialogManager owner;
    final Activity activity;

    DismissAndFinishListener(QuestionDialogManager questionDialogManager, Activity activity) {
        owner = questionDialogManager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        owner.confirmDialog.dismiss();
        activity.finish();
    }
}
