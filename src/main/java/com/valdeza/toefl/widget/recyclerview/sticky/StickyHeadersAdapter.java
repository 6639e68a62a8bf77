/*
 * SectionItemDecoration compares getHeaderId of neighbouring positions to find where sections
 * start, creates one header holder through onCreateHeaderViewHolder and rebinds it for each
 * position; getItemCount limits which positions can receive headers.
 */
package com.valdeza.toefl.widget.recyclerview.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter side of the section headers: items with the same header id share one header, which is
 * drawn above the first item of the group.
 */
public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
