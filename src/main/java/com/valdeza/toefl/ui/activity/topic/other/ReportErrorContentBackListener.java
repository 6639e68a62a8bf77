/*
 * Click listener for the left title button on the supplementary feedback screen; a click simply
 * closes that activity.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.view.View;

class ReportErrorContentBackListener implements View.OnClickListener{
    final TopicReportErrorContentActivity activity;
    ReportErrorContentBackListener(TopicReportErrorContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
