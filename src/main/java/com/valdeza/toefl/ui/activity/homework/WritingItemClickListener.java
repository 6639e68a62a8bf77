/*
 * Opens the writing question for a tapped row. position indexes writingList directly because
 * showResult adds one adapter row per list entry, in the same order.
 */
package com.valdeza.toefl.ui.activity.homework;

import android.view.View;
import android.widget.AdapterView;

class WritingItemClickListener implements AdapterView.OnItemClickListener {
    final HwResultActivity activity;

    WritingItemClickListener(HwResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.openQuestion(this.activity.homeworkResult.writingList.get(position).queId);
    }
}
