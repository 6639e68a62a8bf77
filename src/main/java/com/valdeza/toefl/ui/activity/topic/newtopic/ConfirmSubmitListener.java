/*
 * Runs when the user confirms the submit dialog. It ends the answer card with result code 2, which
 * goes to the activity that started it for a result.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.view.View;

class ConfirmSubmitListener implements View.OnClickListener {
    final SubmitClickListener parent;

    ConfirmSubmitListener(SubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.setResult(2);
        parent.activity.finish();
    }
}
