/*
 * Shows a class's rank list. The class id comes in through the arguments set by newInstance. Once
 * the view is injected, a refresh listener is attached, a RankAdapter is installed and loadRank
 * runs. loadRank sends rest/classRank with only the class id and hands the RankInfo items to a
 * RankCallback holding this fragment. Unlike the bulletin list, nothing is paged: each load asks
 * for the whole rank.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.RankInfo;
import com.valdeza.toefl.model.user.dto.RankReq;
import com.valdeza.toefl.ui.adapter.list.RankAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 排行榜
 */
public class RankFragment extends BaseFragment {
    @ViewInject(R.id.super_recycler)
    SuperRecyclerView recyclerView;
    @ViewInject(R.id.tv_rank)
    TextView rankView;

    private Long classId;
    RankAdapter adapter;


    /**
     * classId must not be null: putLong takes a primitive long, so a null Long fails with
     * NullPointerException on unboxing.
     */
    public static RankFragment newInstance(Long classId) {
        Bundle args = new Bundle();
        args.putLong("class_id", classId);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getLong("class_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        x.view().inject(this, view);
        initListeners();
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new RankAdapter();
        // A plain adapter set with setCommonAdapter, not wrapped in a LoadMoreAdapter as the
        // bulletin list is.
        recyclerView.setCommonAdapter(adapter);
        recyclerView.getRecycler().setLayoutManager(new LinearLayoutManager(getContext()));
        loadRank();
    }

    /**
     * 为recyclerview添加刷新的监听
     */
    private void initListeners() {
        recyclerView.setOnRefreshListener(new RankRefreshListener(this));
    }


    /**
     * 加载排行榜
     */
    public void loadRank() {
        // A new request is built on every call, so each reload carries the current classId and
        // nothing else.
        RankReq rankReq = new RankReq();
        rankReq.classId = classId;
        ApiClient.getInstance().requestListAsync("rest/classRank", rankReq, new RankCallback(this), RankInfo.class);
    }
}
