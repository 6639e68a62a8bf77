/*
 * Closes the activity's sex selection popup when clicked. sexPopup must already be created on the
 * activity.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class PersonInfoDialogDismissListener implements View.OnClickListener
{
    final PersonInfoActivity activity;

    PersonInfoDialogDismissListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.sexPopup.dismiss();
    }
}
