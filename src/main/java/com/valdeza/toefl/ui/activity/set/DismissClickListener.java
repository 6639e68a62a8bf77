/*
 * Dialog button listener that dismisses the dialog whose button was clicked, whatever the button
 * index.
 */
package com.valdeza.toefl.ui.activity.set;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final PersonInfoActivity activity;

    DismissClickListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
