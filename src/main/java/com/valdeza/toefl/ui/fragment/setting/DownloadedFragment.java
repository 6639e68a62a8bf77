package com.valdeza.toefl.ui.fragment.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.fragment.BaseNewFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * Downloaded tab; only sets its title and loads nothing.
 */
public class DownloadedFragment extends BaseNewFragment {
    @ViewInject(R.id.tv1)
    TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_gridview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView.setText("已下载");
    }

    @Override
    protected void loadData() {

    }
}
