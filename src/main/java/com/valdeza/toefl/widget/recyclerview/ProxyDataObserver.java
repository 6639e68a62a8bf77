/*
 * Relays change notifications from the wrapped adapter to the HeaderFooterAdapter that owns it.
 * Each position gets the current header count added, so it points at the same item in the combined
 * list.
 */
package com.valdeza.toefl.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

class ProxyDataObserver extends RecyclerView.AdapterDataObserver
{
    final HeaderFooterAdapter adapter;

    ProxyDataObserver(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // A full data set change needs no position shift.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        // For example, with 2 headers, a change at wrapped position 0 is announced at combined
        // position 2.
        positionStart += adapter.getHeaderCount();
        adapter.notifyItemRangeChanged(positionStart, itemCount);

    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        positionStart += adapter.getHeaderCount();
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        positionStart += adapter.getHeaderCount();
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        // The header count is read once and applied to both ends of the move.
        int headerCount = adapter.getHeaderCount();
        fromPosition += headerCount;
        toPosition += headerCount;
        adapter.notifyItemMoved(fromPosition, toPosition);
    }
}
