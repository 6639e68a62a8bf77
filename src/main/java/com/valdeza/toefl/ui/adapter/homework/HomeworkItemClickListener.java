/*
 * Row click listener for HomeworkAdapter. It captures the row position at bind time and reports it
 * to the adapter's itemClickListener, passing the holder's doButton rather than the clicked view.
 */
package com.valdeza.toefl.ui.adapter.homework;

import android.view.View;

class HomeworkItemClickListener implements View.OnClickListener {
    final HomeworkAdapter adapter;
    final HomeworkAdapter.HomeworkHolder holder;
    final int position;

    HomeworkItemClickListener(HomeworkAdapter adapter, HomeworkAdapter.HomeworkHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(holder.doButton, position);
    }

}
