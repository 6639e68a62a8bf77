/*
 * Click handler that dismisses the owner's exit dialog and then finishes the given activity; it
 * matches the confirm-dialog variant but targets exitDialog instead.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.app.Activity;
import android.view.View;

class SecondDismissAndFinishListener implements View.OnClickListener {
    final QuestionDialogManager owner;
    final Activity activity;

    SecondDismissAndFinishListener(QuestionDialogManager questionDialogManager, Activity activity) {
        owner = questionDialogManager;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        owner.exitDialog.dismiss();
        activity.finish();
    }
}
