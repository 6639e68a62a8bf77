/*
 * Shows the list of real-test question categories as one unpaged list. Each onResume posts message
 * 1 to the fragment's own handler, which is also registered on the message bus under key 36 for
 * the life of the view. loadTpoList shows progress and requests page 1 with a page size of 500
 * from "practice/tpoList", and TpoListCallback receives the response.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.valdeza.lib.widget.recyclerview.HorizontalDividerItemDecoration;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.exercises.dto.TpoListReq;
import com.valdeza.toefl.model.exercises.dto.TpoListRes;
import com.valdeza.toefl.ui.adapter.question.RealQuestionCategoryAdapter;
import com.valdeza.toefl.ui.fragment.BaseNewFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.recyclerview.LoadMoreAdapter;
import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 真题分类列表
 *
 */
public class RealQuestionFragment extends BaseNewFragment {
    private static final String TAG = RealQuestionFragment.class.getSimpleName();

    @ViewInject(R.id.layout_lv_test_library)
    SuperRecyclerView recyclerView;

    RealQuestionCategoryAdapter adapter;

    //每页数量
    private int pageSize = 500;
    //页数
    int pageNum = 1;


    /**
     * Registered on the message bus under key 36 in initView and unregistered in onDestroyView.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new RealQuestionHandler(this);


    /**
     * No load-more listener is set and the footer is hidden, because loadTpoList always fetches
     * everything as a single page of up to 500 entries.
     */
    private void setupList() {
        adapter = new RealQuestionCategoryAdapter(getActivity());
        adapter.setOnItemClickListener(new RealQuestionItemClickListener(this));
        recyclerView.setOnRefreshListener(new RealQuestionRefreshListener(this));
        recyclerView.getRecycler().addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(ISATApplication.getInstance().getAppContext())
                .color(getResources().getColor(R.color.line_gray))
                .size(getResources().getDimensionPixelSize(R.dimen.general_line_height))
                .build());
        recyclerView.getRecycler().setLayoutManager(new LinearLayoutManager(getActivity()));
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter(adapter, recyclerView);
        recyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.hideFooter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exercies_real_question_category;
    }

    /**
     * The list is built before the handler is registered on the bus.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setupList();
        MessageBus.registerHandler(36, handler);
    }

    @Override
    protected void loadData() {
        ;
    }

    /**
     * Posts message 1 to the handler on every resume; RealQuestionHandler decides what that
     * message does.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Unregisters under the same key 36 used in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageBus.unregisterHandler(36, handler);
    }


    /**
     * 加载套题
     */
    final void loadTpoList() {
        // The progress view comes first; pageNum is then forced back to 1, so every call requests
        // the same first page of size 500.
        recyclerView.showProgress();
        pageNum = 1;
        TpoListReq tpoListReq = new TpoListReq();
        tpoListReq.pageSize = pageSize;
        tpoListReq.pageNum = pageNum;
        ApiClient.getInstance().requestAsync("practice/tpoList", tpoListReq, new TpoListCallback(this), TpoListRes.class);
    }

}
