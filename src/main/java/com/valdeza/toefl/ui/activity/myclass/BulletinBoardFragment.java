/*
 * Lists one class's bulletins in a recycler with pull-to-refresh and paging. The class id comes in
 * through the arguments bundle built by newInstance. Once the view exists, listeners and the
 * adapter are attached, and refresh() sends the first request. refresh() and loadMore() share one
 * request object: refresh sets pageNum to 1 and refreshing to true, loadMore advances pageNum and
 * sets refreshing to false. Both then send it through requestBulletins, so the flag records which
 * of the two started the latest request.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Bulletin;
import com.valdeza.toefl.model.user.dto.BulletBoardReq;
import com.valdeza.toefl.ui.adapter.list.BulletinAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.recyclerview.DividerItemDecoration;
import com.valdeza.toefl.widget.recyclerview.LoadMoreAdapter;
import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 公告fragment
 */
public class BulletinBoardFragment extends BaseFragment {
    @ViewInject(R.id.super_recycler)
    SuperRecyclerView recyclerView;

    private Long classId;//班级id
    private BulletBoardReq request;//公告请求
    BulletinAdapter adapter;//公告适配器
    /**
     * Starts true because the first request, sent from initAdapter, is a refresh.
     */
    boolean refreshing = true;//是否刷新

    /**
     * classId must not be null: putLong takes a primitive long, so a null Long fails with
     * NullPointerException on unboxing.
     */
    public static BulletinBoardFragment newInstance(Long classId) {
        Bundle args = new Bundle();
        args.putLong("class_id", classId);
        BulletinBoardFragment fragment = new BulletinBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment built any other way has no bundle to
        // read from.
        classId = getArguments().getLong("class_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin_board, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injects with the inflated view as the root, so the recycler field is only usable from
        // here on.
        x.view().inject(this, view);
        initRecycler();
        // initAdapter ends by calling refresh, so the first page is requested as soon as the view
        // is ready.
        initAdapter();
    }

    /**
     * 初始化recyclerview,添加刷新的监听和分页加载的监听
     */
    private void initRecycler() {
        recyclerView.setOnRefreshListener(new BulletinBoardRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new BulletinBoardLoadMoreListener(this));
        recyclerView.getRecycler().setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.getRecycler().addItemDecoration(new DividerItemDecoration(getContext(), 1));
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new BulletinAdapter();
        request = new BulletBoardReq();
        // The request object lives for the whole fragment, and only pageNum changes afterwards.
        // Example: with pageSize 10, a refresh followed by two loadMore calls asks for pageNum 3.
        request.pageSize = 10;
        request.classId = classId;
        // The bulletin adapter is wrapped together with the recycler view in a LoadMoreAdapter
        // instead of being set directly.
        recyclerView.setAdapter(new LoadMoreAdapter(adapter, recyclerView));
        refresh();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    private void requestBulletins() {
        // Results are parsed as Bulletin items and passed to a callback that holds this fragment.
        ApiClient.getInstance().requestListAsync("rest/classBulletin", request, new BulletinBoardCallback(this), Bulletin.class);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        refreshing = false;
        // pageNum advances before sending, so the request carries the number of the next page.
        request.pageNum++;
        requestBulletins();
    }

    /**
     * 刷新
     */
    public void refresh() {
        refreshing = true;
        // Resets to the first page, so a refresh starts the list over whatever loadMore reached
        // before.
        request.pageNum = 1;
        requestBulletins();
    }
}
