/*
 * Builds a three-column grid of download items, then hands every stored TPO paper to
 * UnDownLoadActivity. initView first sets up the grid, with padding, spacing and an adapter
 * carrying a select-change listener. It then reads every TpoInfo row from the database and starts
 * the activity with them as the "tpoList" extra. This class gives the adapter no items, and
 * loadData does nothing.
 */
package com.valdeza.toefl.ui.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.widget.EmptyRecyclerView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.db.DbHolder;
import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.ui.activity.topic.download.DownloadAdapter;
import com.valdeza.toefl.ui.activity.topic.download.UnDownLoadActivity;
import com.valdeza.toefl.ui.fragment.BaseNewFragment;
import com.valdeza.toefl.util.ScreenUtil;
import com.valdeza.toefl.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;

public class UnDownloadFragment extends BaseNewFragment {
    @ViewInject(R.id.tv1)
    TextView titleView;
    @ViewInject(R.id.recycler_view)
    EmptyRecyclerView recyclerView;

    DownloadAdapter adapter;
    /**
     * The listener is built once per fragment instance from this fragment and passed to the
     * adapter, so item selection reaches back here.
     */
    UnDownLoadActivity.SelectChangeListener downloadListener = new UnDownloadListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_gridview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupRecyclerView();
        // Runs on every initView, so the stored TPO papers are handed on each time the view is
        // built.
        clearTpoInfo();
    }

    private void setupRecyclerView() {
        titleView.setText("已下载");
        int padding = ActivityUtils.dip2px(getContext(), 15.0F);
        // With clipToPadding off, items can scroll under the 15 dp padding instead of being cut at
        // its edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(padding, padding, padding, padding);
        GridSpacingItemDecoration spacingDecoration =
                new GridSpacingItemDecoration(getContext(), R.dimen.grid_margin);
        // With the edge spacing left off, the outer gap comes from the padding alone.
        spacingDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setHasFixedSize(true);
        // The width is the screen width less 50 dp, split over 3 columns; for example, on a 1080
        // px screen where 50 dp is 150 px, each item is (1080 - 150) / 3 = 310 px.
        int itemWidth = (ScreenUtil.getScreenWidth(getContext()) - ActivityUtils.dip2px(getContext(), 50)) / 3;
        int itemHeight = ActivityUtils.dip2px(getContext(), 110);
        adapter = new DownloadAdapter(itemWidth, itemHeight, downloadListener);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void clearTpoInfo() {
        try {
            List<TpoInfo> tpos = DbHolder.getInstance().getDb().selector(TpoInfo.class).findAll();
            // A null query result is sent as a null extra rather than an empty list; otherwise the
            // rows are copied into the ArrayList that the extra requires.
            startActivity(new Intent(getActivity(), UnDownLoadActivity.class).putParcelableArrayListExtra("tpoList", tpos == null ? null : new ArrayList<>(tpos)));
        } catch (DbException e) {
            // A database error only prints the stack trace, so the activity is not started.
            e.printStackTrace();
        }
    }


    @Override
    protected void loadData() {

    }
}
