/*
 * Fills the class list in MyClassesListActivity from a single request with no paging, so load-more
 * is marked complete on both paths. Success hands the list to the adapter as is, and failure puts
 * the network-error text on the empty view.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Classes;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

class MyClassesListCallback extends AsyncCallback<List<Classes>> {

    final MyClassesListActivity activity;

    MyClassesListCallback(MyClassesListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<Classes> data) {
        activity.adapter.setClasses(data);
        activity.recyclerView.showRecycler();
        activity.recyclerView.showLoadMoreComplete();
        // The adapter has already received the null or empty data above; only the empty-view text
        // changes here.
        if (data == null || data.isEmpty())
            ((TextView) activity.recyclerView.getEmptyView()).setText(R.string.had_no_class);
        activity.recyclerView.setRefreshing(false);
    }

    @Override
    protected void onFailure(String message) {
        activity.recyclerView.setRefreshing(false);
        activity.recyclerView.showRecycler();
        activity.recyclerView.showLoadMoreComplete();
        ((TextView) activity.recyclerView.getEmptyView()).setText(R.string.net_error);
    }
}
