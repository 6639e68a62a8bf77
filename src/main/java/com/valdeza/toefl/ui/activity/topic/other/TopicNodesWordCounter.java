/*
 * Text watcher that updates the note screen's counter label to length/500 after each edit.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.text.Editable;
import android.text.TextWatcher;

class TopicNodesWordCounter implements TextWatcher{
    final TopicNodesActivity activity;
    TopicNodesWordCounter(TopicNodesActivity activity){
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
        // Null text and text over 500 characters leave the label unchanged, so at 501 characters
        // it still shows an earlier value such as "500/500".
        if (s == null || s.length() > 500) {
            return;
        }
        activity.wordCountView.setText(s.length() + "/" + 500);
    }
}
