/*
 * Adds gaps between RecyclerView items in a grid by setting per-item offsets from a dimension
 * resource read once in the constructor. getItemOffsets takes the span count from a
 * GridLayoutManager, or uses 1 for any other manager. In layoutMode 1 each item gets a side gap
 * and a top gap of that size, with the side gap dropped for the last column and the top gap
 * dropped on the first row. When includeEdge is set, the top gap is also dropped for the last item
 * and for the items of an incomplete final row. layoutMode 2 instead puts the spacing above every
 * item.
 */
package com.valdeza.toefl.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    int layoutMode = 1;
    boolean includeEdge = true;

    private int spacing;

    public GridSpacingItemDecoration(Context context, int spacingResId) {
        Resources resources = context.getResources();
        this.spacing = resources.getDimensionPixelSize(spacingResId);
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        int position = parent.getChildLayoutPosition(view);
        // With spanCount 3, positions 2, 5 and 8 give column 0, the last item of each row; with
        // spanCount 1 every position gives 0, so no item gets a side gap.
        int column = (position + 1) % spanCount;
        int left = spacing;
        int top = spacing;
        if (column == 0) {
            left = 0;
        }
        // Positions below spanCount make up the first row, which gets no top gap.
        if (position < spanCount) {
            top = 0;
        }
        if (includeEdge) {
            if (position == (state.getItemCount() - 1)) {
                top = 0;
            } else {
                int totalCount = state.getItemCount();
                // Example: 7 items in 3 spans leaves a remainder of 1, so position 6 alone loses
                // its top gap. When the count divides evenly the remainder is 0, the test position
                // >= totalCount never holds, and only the last item, handled above, loses it.
                int remaingPosition = totalCount % spanCount;
                if (position >= totalCount - remaingPosition) {
                    top = 0;
                }
            }
        }
        if (layoutMode == 1) {
            // The side gap is set as outRect's right offset, and the left and bottom offsets stay
            // 0; a layoutMode other than 1 or 2 leaves outRect unchanged.
            outRect.set(0, top, left, 0);
        } else if (layoutMode == 2) {
            outRect.set(0, spacing, 0, 0);
        }
    }
}
