/*
 * Extends HeaderFooterAdapter with a single "load more" footer, inflated once and reused. It
 * switches the footer's text and progress bar between the "see more", loading and failed states.
 * The owning list view drives these states and sets the footer's click listener.
 */
package com.valdeza.toefl.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdeza.toefl.R;

/**
 * 增加了FooterView，可以点击加载更多
 */
public class LoadMoreAdapter extends HeaderFooterAdapter
{
    private View footerView;
    private TextView loadText;
    private ProgressBar loadProgress;


    public LoadMoreAdapter(RecyclerView.Adapter adapter, ViewGroup recyclerView)
    {
        super(adapter);
        // The footer is inflated against the list for its layout params but not attached, because
        // the adapter hands it out as a list item itself.
        footerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_load_more, recyclerView, false);
        loadText = (TextView) footerView.findViewById(R.id.load_text);
        loadProgress = (ProgressBar) footerView.findViewById(R.id.load_progress_bar);
    }

    /**
     * FooterView点击之前的状态，提供先点击加载更多
     */
    public void showSeeMore()
    {
        // Adding the footer takes effect only when no footer is present, so repeated calls just
        // make it visible again.
        showFooter();
        loadProgress.setVisibility(View.GONE);
        loadText.setText(R.string.see_more);
    }

    /**
     * 加载更多失败时的状态
     */
    public void showLoadMoreFailed()
    {
        // Changes only the text and spinner; the footer stays in the list, or out of it, as it
        // already was.
        loadProgress.setVisibility(View.GONE);
        loadText.setText(R.string.load_more_failed);
    }

    /**
     * 刷新完成后移除加在更多的控件
     */
    public void removeFooterView()
    {
        removeFooterViews();
    }

    /**
     * 刷新数据的时候显示
     */
    public void showLoadingMore()
    {
        loadProgress.setVisibility(View.VISIBLE);
        loadText.setText(R.string.loading);
    }

    public void setFooterClickListener(View.OnClickListener listener)
    {
        footerView.setOnClickListener(listener);
    }

    public void showFooter(){
        footerView.setVisibility(View.VISIBLE);
        addFooterView(footerView);
    }

    public void hideFooter(){
        // Hides the view but leaves it counted as a footer item in the list.
        footerView.setVisibility(View.GONE);
    }
}
