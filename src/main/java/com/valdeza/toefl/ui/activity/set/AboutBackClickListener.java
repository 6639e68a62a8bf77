/*
 * Closes the about screen when the bound view is clicked, by finishing the activity passed to the
 * constructor.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener
{
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
