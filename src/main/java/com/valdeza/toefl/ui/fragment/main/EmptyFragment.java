/*
 * Placeholder fragment that takes list item clicks, long clicks and pull-to-refresh callbacks and
 * does nothing with any of them.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.valdeza.lib.widget.listview.RefreshListView;
import com.valdeza.toefl.ui.fragment.BaseFragment;

@SuppressLint("HandlerLeak")
public class EmptyFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, RefreshListView.IOnRefreshListener{


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void OnRefresh() {

    }
}
