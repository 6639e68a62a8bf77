/*
 * Closes the activity's cancelDialog on click without starting any work. cancelDialog must already
 * exist when this fires.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class BindDialogDismissListener implements View.OnClickListener
{
    final AccountBindActivity activity;

    BindDialogDismissListener(AccountBindActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.cancelDialog.dismiss();
    }
}
