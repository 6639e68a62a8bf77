/*
 * Adds load-more to pull-to-refresh: every RecyclerView child added to this layout gets one shared
 * scroll listener. That listener calls loadMore when a downward scroll reaches the bottom of the
 * list and no refresh is running.
 */
package com.valdeza.lib.widget.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * SwipeRefreshLayout that also calls its LoadMoreListener when its RecyclerView child is
 * scrolled down to the end and no refresh is running.
 */
public class SwipeRefreshLoadLayout extends SwipeRefreshLayout {

    private LoadMoreListener loadMoreListener;

    /**
     * One instance serves every RecyclerView child, and it reads loadMoreListener on each scroll,
     * so the listener may be set before or after the child is added.
     */
    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false means
            // the list has reached its end.
            if (dy > 0 && !recyclerView.canScrollVertically(1) && !isRefreshing() && loadMoreListener != null) {
                loadMoreListener.loadMore();
            }
        }
    };

    public SwipeRefreshLoadLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(endListener);
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public interface LoadMoreListener {
        void loadMore();
    }
}
