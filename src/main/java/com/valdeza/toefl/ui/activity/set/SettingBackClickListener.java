/*
 * Closes the settings screen when clicked by finishing the activity passed in, with no other
 * cleanup.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener
{
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
