/*
 * Lists the user's favorite questions in a pull-to-refresh list fed by review/myTopicList, ten
 * items per page. onRefresh and refreshList load page 1, and loadMore fetches the next page. Both
 * requests send the shared cond and pageReq objects, so any change to cond goes out with the next
 * request. The handler is registered on the MessageBus under id 32 from onCreateView until
 * onDestroyView. Each resume posts a FavoritesLoadRunnable unless a refresh is already running.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.PageReq;
import com.valdeza.toefl.model.exercises.FavoritesQuestion;
import com.valdeza.toefl.model.exercises.dto.ErrorReq;
import com.valdeza.toefl.model.exercises.dto.FavoritesListRes;
import com.valdeza.toefl.ui.adapter.review.FavoritesQuestionAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.recyclerview.CommonSwipeRefreshLayout;
import com.valdeza.toefl.widget.recyclerview.LoadMoreAdapter;
import com.valdeza.toefl.widget.recyclerview.decoration.SectionItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    CommonSwipeRefreshLayout swipeRefreshLayout;
    FavoritesQuestionAdapter adapter;
    private List<FavoritesQuestion> questions;
    private ErrorReq errorReq;
    PageReq pageReq;
    ErrorReq.Cond cond;

    @SuppressLint("HandlerLeak")
    private Handler handler = new FavoritesHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MessageBus.registerHandler(32, handler);
        rootView = inflater.inflate(R.layout.fragment_error_library, container, false);
        // initData must run before initView, because the adapter wraps the questions list that
        // initData creates.
        initData();
        initView(rootView);
        return rootView;
    }

    public void initView(View view) {
        adapter = new FavoritesQuestionAdapter(questions);
        swipeRefreshLayout = (CommonSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setAdapter(new LoadMoreAdapter(adapter, swipeRefreshLayout.getRecyclerView()));
        // The decoration reads section data from the same adapter that the LoadMoreAdapter wraps.
        swipeRefreshLayout.getRecyclerView().addItemDecoration(new SectionItemDecoration(adapter));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(new FavoritesRefreshListener(this));
        swipeRefreshLayout.getEmptyView().withButtonText(R.string.visitor_favorite_register)
                .withContentText(R.string.visitor_favorite).withImageResource(R.drawable.ic_review_favorite);
    }

    private void initData() {
        questions = new ArrayList<>();

        errorReq = new ErrorReq();
        cond = new ErrorReq.Cond();
        pageReq = new PageReq();
        pageReq.hasEnable = 1;
        pageReq.pageNum = 1;
        // Starts on page 1 with 10 items per page, the same values onRefresh resets to.
        pageReq.pageSize = 10;
        errorReq.cond = cond;
        errorReq.page = pageReq;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!swipeRefreshLayout.isRefreshing()) {
            // The load is posted 200 ms after resume and skipped while a refresh is in progress.
            rootView.postDelayed(new FavoritesLoadRunnable(this), 200L);
        }
    }

    final void refreshList() {
        // The spinner is turned on here because onRefresh is called directly rather than by a
        // swipe.
        this.swipeRefreshLayout.setRefreshing(true);
        this.onRefresh();
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // After unregistering, bus id 32 no longer reaches this fragment's handler once its view
        // is gone.
        MessageBus.unregisterHandler(32, handler);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        ErrorReq errorReq = new ErrorReq();
        pageReq.hasEnable = 1;
        // Resetting the shared pageReq to page 1 makes the next loadMore request page 2.
        pageReq.pageNum = 1;
        pageReq.pageSize = 10;
        errorReq.cond = cond;
        errorReq.page = pageReq;

        ApiClient.getInstance().requestAsync("review/myTopicList", errorReq,
                new FavoritesRefreshCallback(this), FavoritesListRes.class);
    }

    final void loadMore() {
        ErrorReq errorReq = new ErrorReq();
        pageReq.hasEnable = 1;
        // Incremented before the request; a failed load steps it back for the retry.
        pageReq.pageNum += 1;
        // Example: after a refresh at page 1, successive calls send pages 2 and then 3, each with
        // the current cond.
        pageReq.pageSize = 10;
        errorReq.cond = cond;
        errorReq.page = pageReq;

        ApiClient.getInstance().requestAsync("review/myTopicList", errorReq,
                new FavoritesLoadMoreCallback(this), FavoritesListRes.class);
    }
}
