/*
 * Lists completed downloads in a three-column grid. loadData reads the completed records from
 * DownloadManager2 and wraps each paper name in a fresh TpoInfo inside a DownloadItem whose other
 * arguments are null. It then sets a new DownloadAdapter and grid layout on the recycler each time
 * it runs.
 */
package com.valdeza.toefl.ui.fragment.setting;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.widget.EmptyRecyclerView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.ui.activity.topic.download.DownloadAdapter;
import com.valdeza.toefl.ui.activity.topic.download.DownloadItem;
import com.valdeza.toefl.ui.activity.topic.download.DownloadManager2;
import com.valdeza.toefl.ui.activity.topic.download.DownloadRecord;
import com.valdeza.toefl.ui.fragment.BaseNewFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Downloaded tab: the finished download records, by TPO name, three per row.
 */
public class DownloadedFragment extends BaseNewFragment {
    @ViewInject(R.id.tv1)
    TextView titleView;
    @ViewInject(R.id.recycler_view)
    EmptyRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_gridview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView.setText("已下载");
        // The tab host shows tabs without visibility hints, so the list loads each time the view is built.
        loadData();
    }

    @Override
    protected void loadData() {
        List<DownloadItem> items = new ArrayList<>();
        // Only the name is copied from each record, so the grid items carry no other paper fields.
        for (DownloadRecord record : DownloadManager2.getInstance().getCompletedList()) {
            TpoInfo tpo = new TpoInfo();
            tpo.pap_name = record.tpoName;
            items.add(new DownloadItem(tpo, null, null, null));
        }
        // Items fill the cell width and are 110 dp tall, and null is passed where the other
        // download grid passes its select-change listener.
        DownloadAdapter adapter = new DownloadAdapter(ViewGroup.LayoutParams.MATCH_PARENT, ActivityUtils.dip2px(getContext(), 110), null);
        adapter.setItems(items);
        // Each call installs a new layout manager and adapter, replacing those from any earlier
        // load.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
    }
}
