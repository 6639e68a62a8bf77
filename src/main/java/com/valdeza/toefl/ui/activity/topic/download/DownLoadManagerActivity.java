/*
 * Shows a two-tab screen backed by a FragmentTabHost: the first tab loads UnDownloadFragment and
 * the second DownloadedFragment, each created by the tab host when its tab is chosen. onCreate
 * sets the layout, runs the xUtils view injection and then builds the tabs.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.activity.BaseFragmentActivity;
import com.valdeza.toefl.ui.fragment.setting.DownloadedFragment;
import com.valdeza.toefl.ui.fragment.setting.UnDownloadFragment;

import org.xutils.x;

public class DownLoadManagerActivity extends BaseFragmentActivity implements View.OnClickListener {
    FragmentTabHost tabHost;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        x.view().inject(this);
        setupTabs();
    }

    /**
     * The tab view is inflated with no parent, and the tab host attaches it later. Only the
     * undownload label gets the left-rounded background; every other label falls to the
     * right-rounded one, so the two tabs read as a joined pair.
     */
    private View createTabView(int labelResId) {
        LinearLayout tabHostItem = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_tab_item, null);

        TextView indicatorText = (TextView)tabHostItem.findViewById(R.id.tab_text);
        indicatorText.setText(labelResId);
        switch (labelResId) {
            case R.string.undownload:
                indicatorText.setBackgroundResource(R.drawable.btn_tabhost_left_radius_selector);
                break;
            default:
                indicatorText.setBackgroundResource(R.drawable.btn_tabhost_right_radius_selector);
                break;
        }
        return tabHostItem;
    }

    private void setupTabs() {
        tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // setup must come before addTab; the selected tab's fragment is placed in the
        // realtabcontent container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.undownload)).setIndicator(createTabView(R.string.undownload)), UnDownloadFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.homework)).setIndicator(createTabView(R.string.homework)), DownloadedFragment.class, null);
    }
    @Override
    public void onClick(View v) {

    }
}
