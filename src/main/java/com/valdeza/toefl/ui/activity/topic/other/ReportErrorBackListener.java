/*
 * Click listener for the left title button on the error type screen; a click closes that activity.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.view.View;

class ReportErrorBackListener implements View.OnClickListener{
    final TopicReportErrorActivity activity;
    ReportErrorBackListener(TopicReportErrorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
