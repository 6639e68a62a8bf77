/*
 * Handles the paged TPO list reply for RealQuestionFragment. A reply with papers is saved through
 * TpoInfoManager, added to the adapter and advances pageNum. A reply without papers shows a retry
 * tip instead. Every outcome shows the recycler view and stops its refresh spinner.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import com.valdeza.toefl.model.exercises.dto.TpoListRes;
import com.valdeza.toefl.transaction.favorite.TpoInfoManager;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.util.AsyncCallback;

class TpoListCallback extends AsyncCallback<TpoListRes> {
    final RealQuestionFragment fragment;

    TpoListCallback(RealQuestionFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(TpoListRes result) {
        if (result.data != null
                    && result.data.tpoinfo != null) {

            TpoInfoManager.getInstance().saveTpoInfos(result.data.tpoinfo);

            // The loaded list replaces the shown one, and the page number only advances when data
            // arrived.
            fragment.adapter.addTpoInfos(result.data.tpoinfo);
            fragment.pageNum ++;
        }else{
            // Passes whether the user is a guest to the tip; a click reloads through
            // TpoListEmptyRetryListener.
            fragment.recyclerView.showEmptyTip(new TpoListEmptyRetryListener(this), UserStateHolder.isGuestState());
        }
        fragment.recyclerView.showRecycler();
        fragment.recyclerView.setRefreshing(false);
        // Re-arms load-more after any success, while the failure path marks load-more as failed.
        fragment.recyclerView.showLoadMoreReady();
    }

    @Override
    protected void onFailure(String errorMsg) {
        fragment.recyclerView.showRecycler();
        fragment.recyclerView.setRefreshing(false);
        fragment.recyclerView.showLoadMoreFailed();
        // The error tip's retry calls loadTpoList again through TpoListErrorRetryListener.
        fragment.recyclerView.showEmptyTip(new TpoListErrorRetryListener(this), UserStateHolder.isGuestState());
    }
}
