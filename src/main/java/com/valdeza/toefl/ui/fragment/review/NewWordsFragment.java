/*
 * Lists the user's new words in a pull-to-refresh list fed by review/words, ten per page. The root
 * view and its listeners are built once, and later onCreateView calls return the same view. The
 * handler for bus id 33 is registered on each onCreateView and unregistered in onDestroyView.
 * requestFirstPage resets pageReq to page 1, and loadNextPage moves it forward; both send that
 * same pageReq.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.PageReq;
import com.valdeza.toefl.model.words.dto.WordsRes;
import com.valdeza.toefl.ui.adapter.review.NewWordAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.recyclerview.CommonSwipeRefreshLayout;
import com.valdeza.toefl.widget.recyclerview.LoadMoreAdapter;

public class NewWordsFragment extends BaseFragment {

    private View rootView;
    NewWordAdapter adapter;
    CommonSwipeRefreshLayout swipeRefreshLayout;

    PageReq pageReq;
    private int pageNum = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new NewWordsHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MessageBus.registerHandler(33, handler);
        // Reusing rootView keeps the adapter, its loaded words and pageReq across view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_review_words, container, false);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {

        adapter = new NewWordAdapter();
        pageReq = new PageReq();
        // Only pageSize is set here; pageNum is set by requestFirstPage before the first request.
        pageReq.pageSize = 10;

        swipeRefreshLayout = (CommonSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setAdapter(new LoadMoreAdapter(adapter, swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new NewWordsRefreshListener(this));
        swipeRefreshLayout.setOnLoadMoreListener(new NewWordsLoadMoreListener(this));
        swipeRefreshLayout.getEmptyView().withButtonText(R.string.visitor_new_words_register)
                .withContentText(R.string.visitor_new_words).withImageResource(R.drawable.ic_review_new_words);
    }

    final void refresh() {
        // The spinner is shown here because requestFirstPage is called directly, not from a swipe.
        this.swipeRefreshLayout.setRefreshing(true);
        this.requestFirstPage();
    }

    final void requestFirstPage() {
        this.pageReq.pageNum = 1;
        ApiClient.getInstance().requestAsync("review/words", this.pageReq,
                new NewWordsRefreshCallback(this), WordsRes.class);
    }

    final void loadNextPage() {
        // Incremented before the request; a failed load steps it back for the retry.
        this.pageReq.pageNum += 1;
        // Example: after requestFirstPage sets page 1, successive calls request pages 2 and then
        // 3.
        ApiClient.getInstance().requestAsync("review/words", this.pageReq,
                new NewWordsLoadMoreCallback(this), WordsRes.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the other review lists, a load is posted 200 ms after every resume, even while a
        // refresh is running.
        rootView.postDelayed(new NewWordsLoadRunnable(this), 200L);
    }

    @Override
    public void onDestroyView() {
        MessageBus.unregisterHandler(33, handler);
        // Removing the kept root view from its old parent lets it be attached again on the next
        // onCreateView.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }
}
