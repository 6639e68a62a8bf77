/*
 * Shows comments received by the user in a paged, swipe-refreshable list fed by the "other/usGets"
 * endpoint. initView wires the refresh and load-more listeners, the layout and the dividers.
 * initData then builds one shared CommentReq with a page size of 10, installs the adapter wrapped
 * in a LoadMoreAdapter, and fires the first refresh. refresh resets to page 1 and its callback
 * replaces the list, while loadMore advances the page and its callback appends.
 */
package com.valdeza.toefl.ui.fragment.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.PageReq;
import com.valdeza.toefl.model.exercises.dto.ErrorReq;
import com.valdeza.toefl.model.set.dto.CommentReq;
import com.valdeza.toefl.model.set.dto.CommentResp;
import com.valdeza.toefl.ui.adapter.comment.ReplyToMeAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.recyclerview.DividerItemDecoration;
import com.valdeza.toefl.widget.recyclerview.LoadMoreAdapter;
import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

public class CommentsRecievedFragment extends BaseFragment {


    SuperRecyclerView recyclerView;
    ReplyToMeAdapter adapter;
    /**
     * One request object is reused for every call, so its page number is the paging state that
     * refresh, loadMore and the load-more callback all change.
     */
    CommentReq request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        // initView must run before initData, because initData sets the adapter on the recycler
        // view that initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.super_recycler);
        recyclerView.setOnRefreshListener(new CommentsRecievedRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new CommentsRecievedLoadMoreListener(this));
        recyclerView.getRecycler().setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.getRecycler().addItemDecoration(new DividerItemDecoration(getContext(), 1));
    }

    private void initData() {
        request = new CommentReq();
        request.page = new PageReq();
        request.cond = new ErrorReq.Cond();
        request.page.pageSize = 10;
        adapter = new ReplyToMeAdapter();
        // The LoadMoreAdapter wraps the comment adapter and takes the recycler view as well.
        recyclerView.setAdapter(new LoadMoreAdapter(adapter, recyclerView));
        refresh();
    }

    public void loadMore() {
        // The page number is bumped before the request; a failure steps it back for the retry.
        request.page.pageNum++;

        ApiClient.getInstance().requestAsync("other/usGets", request, new CommentsRecievedResponseCallback(this),
                CommentResp.class
        );
    }

    public void refresh() {
        // Resetting to page 1 means a later loadMore asks for page 2.
        request.page.pageNum = 1;
        ApiClient.getInstance().requestAsync("other/usGets", request, new CommentsRecievedRefreshCallback(this),
                CommentResp.class
        );
    }
}
