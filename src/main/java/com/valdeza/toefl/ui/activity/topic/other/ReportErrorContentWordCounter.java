/*
 * Text watcher that keeps the counter label on the feedback screen in the form length/500 as the
 * user types.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.text.Editable;
import android.text.TextWatcher;

class ReportErrorContentWordCounter implements TextWatcher{
    final TopicReportErrorContentActivity activity;
    ReportErrorContentWordCounter(TopicReportErrorContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null == s) {
            return;
        }
        // At 120 characters the label reads "120/500". Past 500 the label keeps its last value.
        if (s.length() <= 500) {
            activity.wordCountView.setText(s.length() + "/" + 500);
        }
    }
}
