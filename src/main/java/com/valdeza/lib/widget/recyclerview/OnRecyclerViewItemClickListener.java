/*
 * Callback interface for a tap on the item at an adapter position.
 */
package com.valdeza.lib.widget.recyclerview;

import android.view.View;

/**
 * Click on the item at a position of a RecyclerView adapter.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
