/*
 * Toggles one grid cell, flipping the check image and the item's flag together, then tells the
 * adapter's listener whether any item is still selected, which rescans the whole list.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final DownloadAdapter.ItemHolder holder;
    final DownloadItem item;

    ItemClickListener(DownloadAdapter adapter, DownloadAdapter.ItemHolder holder, DownloadItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        boolean state = holder.checkView.isSelected();
        holder.checkView.setSelected(!state);
        item.selected = !state;
        if(adapter.listener != null)
            adapter.listener.onSelectChanged(adapter.isAnySelected());
    }
}
