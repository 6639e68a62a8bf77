/*
 * Takes the homework list reply and hands its data to the owning fragment. On failure it stops the
 * refresh spinner and shows an empty tip whose retry reloads the fragment.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import com.valdeza.toefl.model.homework.dto.HomeworkListResp;
import com.valdeza.toefl.util.AsyncCallback;

class HomeworkListCallback extends AsyncCallback<HomeworkListResp>{
    final HomeworkListFrament fragment;

    HomeworkListCallback(HomeworkListFrament fragment){
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(HomeworkListResp result) {
        // A missing body or data list returns at once, so the current list and the refresh state
        // are left untouched.
        if (result == null || result.data == null) return;
        fragment.showHomeworks(result.data);
    }

    @Override
    protected void onFailure(String errorMsg) {
        fragment.recyclerView.showRecycler();
        fragment.recyclerView.setRefreshing(false);
        fragment.recyclerView.showEmptyTip(new HomeworkListRetryListener(this),false);
    }
}
