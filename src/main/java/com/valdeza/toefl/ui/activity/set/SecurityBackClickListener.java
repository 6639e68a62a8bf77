/*
 * Closes the security screen when clicked by finishing the activity passed in, with no other
 * cleanup.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class SecurityBackClickListener implements View.OnClickListener
{
    final SecurityActivity activity;

    SecurityBackClickListener(SecurityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
