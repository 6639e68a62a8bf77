/*
 * Applies a page of bulletins to BulletinBoardFragment, replacing the list after a refresh or
 * appending to it otherwise, as chosen by the fragment's refreshing flag. A page size of 10
 * decides whether the load-more footer stays ready or is marked complete.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Bulletin;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

class BulletinBoardCallback extends AsyncCallback<List<Bulletin>> {

    final BulletinBoardFragment fragment;

    BulletinBoardCallback(BulletinBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<Bulletin> bulletinList) {
        // When the fragment's refreshing flag is false the reply is treated as a further page.
        if (this.fragment.refreshing) {
            fragment.recyclerView.showRecycler();
            // a full page of 10 means more may follow
            if (bulletinList != null && bulletinList.size() >= 10)
                fragment.recyclerView.showLoadMoreReady();
            else {
                // For example, a reply of 4 items marks loading complete and prepares the
                // empty-view text in case the list is empty.
                fragment.recyclerView.showLoadMoreComplete();
                ((TextView) fragment.recyclerView.getEmptyView()).setText(R.string.no_bulletin);
            }
            this.fragment.adapter.setBulletins(bulletinList);
            fragment.recyclerView.setRefreshing(false);
        } else {
            // Ready then complete: a page of 10 leaves loading enabled, while 0 to 9 items or null
            // ends it.
            fragment.recyclerView.showLoadMoreReady();
            if (bulletinList == null || bulletinList.size() < 10)
                fragment.recyclerView.showLoadMoreComplete();
            this.fragment.adapter.addBulletins(bulletinList);
        }
    }

    @Override
    protected void onFailure(String message) {
        // Any failure stops the spinner, ends load-more and puts the network-error text on the
        // empty view.
        fragment.recyclerView.setRefreshing(false);
        fragment.recyclerView.showRecycler();
        fragment.recyclerView.showLoadMoreComplete();
        ((TextView) fragment.recyclerView.getEmptyView()).setText(R.string.net_error);
    }
}
