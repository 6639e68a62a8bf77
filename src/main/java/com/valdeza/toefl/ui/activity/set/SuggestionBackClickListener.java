/*
 * Closes the feedback screen when clicked by finishing the activity passed in, with no other
 * cleanup.
 */
package com.valdeza.toefl.ui.activity.set;

import android.view.View;

class SuggestionBackClickListener implements View.OnClickListener
{
    final SuggestionActivity activity;

    SuggestionBackClickListener(SuggestionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
