/*
 * Leaves the account binding screen on click by hiding the soft keyboard and then finishing the
 * activity, so the keyboard does not stay up while the screen closes.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

import com.valdeza.lib.util.ActivityUtils;

class AccountBindBackClickListener implements View.OnClickListener
{
    final AccountBindActivity activity;

    AccountBindBackClickListener(AccountBindActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ActivityUtils.hiddenWindowSoft(activity);
        activity.finish();
    }
}
