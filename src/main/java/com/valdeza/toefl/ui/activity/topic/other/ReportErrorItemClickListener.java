/*
 * Makes the error type list single-choice. A tap clears every flag, marks the tapped row, records
 * its index for submission and redraws the list.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.view.View;
import android.widget.AdapterView;

class ReportErrorItemClickListener implements AdapterView.OnItemClickListener{
    final TopicReportErrorActivity activity;
    ReportErrorItemClickListener(TopicReportErrorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for(int i = 0; i < activity.selectedFlags.length; i++){
            activity.selectedFlags[i] = false;
        }
        // The adapter's row count comes from errorTextIds, which has the same four entries as
        // selectedFlags, so position stays in range.
        activity.selectedFlags[position] = true;
        activity.selectedIndex = position;
        activity.adapter.notifyDataSetChanged();
    }
}
