/*
 * getItemOffsets pushes down each item that starts a section by the header's measured height, and
 * onDraw paints the header into that gap. Both use one reusable header view holder that getHeader
 * rebinds and remeasures for each position, so a header must be drawn before the view is bound to
 * the next one.
 */
package com.valdeza.toefl.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valdeza.toefl.widget.recyclerview.sticky.StickyHeadersAdapter;

/**
 * Draws the adapter's header view above the first item of each header id, leaving room for it
 * above that item. Positions past the adapter's items (a load-more footer) get no header.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadersAdapter adapter;
    private RecyclerView.ViewHolder headerHolder;

    public SectionItemDecoration(StickyHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean startsSection(int position) {
        // Header ids [5, 5, 7] give sections starting at positions 0 and 2; position 1 shares the
        // header above it.
        return position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
                && (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1));
    }

    /** Binds the one header view to the position and measures and lays it out at the list's width. */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        if (headerHolder == null) {
            headerHolder = adapter.onCreateHeaderViewHolder(parent);
        }
        adapter.onBindHeaderViewHolder(headerHolder, position);
        View header = headerHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Before the first layout the width is 0, so the header measures at its own natural width.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // A fixed height in the header's layout params is enforced; otherwise the header wraps its
        // content.
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = startsSection(position) ? getHeader(parent, position).getMeasuredHeight() : 0;
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            c.save();
            // Adding translationY keeps the header attached to an item being animated; the header
            // is laid out at 0,0, so this moves it to the left padding, just above the item.
            c.translate(parent.getPaddingLeft(), child.getTop() + child.getTranslationY() - header.getHeight());
            header.draw(c);
            c.restore();
        }
    }
}
