/*
 * A Builder collects the colour, the thickness and the side margins in pixels, and hands them to
 * the decoration, whose constructor is package-private. getItemOffsets reserves room under each
 * item and onDraw paints into that room. Both use isLast, so the last item gets neither space nor
 * line.
 */
package com.valdeza.lib.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal line of the given colour and size below every item but the last, inset by
 * the left and right margins.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Line thickness in pixels, which is also the gap reserved under each item.
     */
    private final int size;
    private final int marginLeft;
    private final int marginRight;

    HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter, every item counts as last, so nothing is reserved or drawn.
        return parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space only at the bottom, so the line has room and does not cover the next item.
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal extent from the parent's padding plus the margins: width 400, padding 16 on
        // each side and margins 10 and 20 give 26 to 364.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the item's bottom margin and follows translationY, so the line moves
            // with its item during animations.
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            // Drawn in onDraw, so the line lies under the items.
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        /**
         * Defaults: light grey, 1 pixel, no margins.
         */
        int color = 0xFFDDDDDD;
        int size = 1;
        int marginLeft;
        int marginRight;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Pixels, not dp.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * Both in pixels, measured inward from the parent's padding.
         */
        public Builder margin(int left, int right) {
            marginLeft = left;
            marginRight = right;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
