/*
 * Dismisses the activity's confirmDialog on click. The dialog must already be created when this
 * fires.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class BindDialogCancelListener implements View.OnClickListener
{
    final AccountBindActivity activity;

    BindDialogCancelListener(AccountBindActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.confirmDialog.dismiss();
    }
}
