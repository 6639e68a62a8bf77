/*
 * Closes the change-phone screen when clicked by finishing the activity passed in, with no other
 * cleanup.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class ChangePhoneBackClickListener implements View.OnClickListener
{
    final ChangePhoneActivity activity;

    ChangePhoneBackClickListener(ChangePhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
