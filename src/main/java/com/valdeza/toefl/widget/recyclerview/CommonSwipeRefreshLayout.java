/*
 * Wraps a pull-to-refresh list inflated from a layout: a SwipeRefreshLayout around an
 * EmptyRecyclerView, a VisitorView shown when the list is empty, and a separate spinning progress
 * view. The host installs a LoadMoreAdapter through setAdapter, which puts the footer into its
 * "see more" state. Tapping the footer reaches onClick, which switches the footer to loading and
 * asks the OnLoadMoreListener for data. The host then reports the result with showLoadMoreReady,
 * showLoadMoreFailed or showLoadMoreComplete, and swaps between spinner and list with showProgress
 * and showContent.
 */
package com.valdeza.toefl.widget.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdeza.lib.widget.EmptyRecyclerView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.widget.VisitorView;

public class CommonSwipeRefreshLayout extends FrameLayout implements View.OnClickListener
{
    SwipeRefreshLayout refreshLayout;
    OnLoadMoreListener loadMoreListener;
    EmptyRecyclerView recyclerView;
    VisitorView emptyView;
    ImageView progressImage;
    View progressView;
    LoadMoreAdapter adapter;

    public CommonSwipeRefreshLayout(Context context)
    {
        this(context, null);
    }

    public CommonSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CommonSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because each findViewById below searches the children this
        // layout has just added.
        inflate(context, R.layout.layout_common_swipe_refresh, this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.general_blue, R.color.general_green);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recycler_view);
        emptyView = (VisitorView) findViewById(R.id.empty_view);
        progressView = findViewById(R.id.progress);
        progressImage = (ImageView) findViewById(R.id.img_progress);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Footer taps are routed back to onClick on this view, which starts another load.
     */
    public void showLoadMoreReady()
    {
        adapter.showSeeMore();
        adapter.setFooterClickListener(this);
    }

    public void showLoadMoreFailed()
    {
        adapter.showLoadMoreFailed();
        adapter.setFooterClickListener(this);
    }

    /**
     * The footer leaves the list, but it keeps this click listener, so it still works if
     * showSeeMore adds it again later.
     */
    public void showLoadMoreComplete()
    {
        adapter.removeFooterView();
        adapter.setFooterClickListener(this);
    }

    /**
     * Clearing the listener means further taps cannot start a second load while one is already
     * running.
     */
    public void showLoadingMore()
    {
        adapter.showLoadingMore();
        adapter.setFooterClickListener(null);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Spins the progress image a full turn every 3000 ms around its own centre, repeating
        // without end, at constant speed because of the linear interpolator.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(3000);
        progressImage.setAnimation(animation);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    @Override
    public void onClick(View v)
    {
        loadMore();
    }

    /**
     * The footer switches to loading before the listener runs, so a listener that reports its
     * result synchronously leaves the footer in that final state and not in loading.
     */
    public void loadMore()
    {
        showLoadingMore();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void setRefreshing(boolean isRefreshing)
    {
        refreshLayout.setRefreshing(isRefreshing);
    }

    public boolean isRefreshing()
    {
        return refreshLayout.isRefreshing();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener)
    {
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener)
    {
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Must be called before any of the show...LoadMore methods, because they dereference adapter.
     * The empty view is also attached here.
     */
    public void setAdapter(LoadMoreAdapter adapter)
    {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        showLoadMoreReady();
    }

    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    /**
     * showContent and showProgress are opposites: whichever of the refresh layout and the progress
     * view one makes visible, the other hides.
     */
    public void showContent()
    {
        refreshLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    public void showProgress()
    {
        progressView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    public VisitorView getEmptyView()
    {
        return emptyView;
    }

    public interface OnLoadMoreListener
    {
        public void onLoadMore();
    }
}
