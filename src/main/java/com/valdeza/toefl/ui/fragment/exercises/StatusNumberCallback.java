/*
 * Handles the homework status-count reply for the filter menu fragment. On success it closes the
 * progress dialog and passes the four counts to buildFilterOptions; on failure it only shows a
 * non-null error message as a toast.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.model.homework.dto.StatusNumberResp;
import com.valdeza.toefl.util.AsyncCallback;

class StatusNumberCallback extends AsyncCallback<StatusNumberResp> {
    final HomeworkListMenuFrament fragment;

    StatusNumberCallback(HomeworkListMenuFrament fragment){
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(StatusNumberResp result) {
        fragment.dismissDialog();
        // The dialog is dismissed before this check, so a fragment that is no longer added still
        // loses its dialog but builds no options.
        if (!fragment.isAdded()) return;
        if (result == null) return;
        fragment.buildFilterOptions(result.wwc,result.pgz,result.ypg,result.yfc);
    }

    @Override
    protected void onFailure(String errorMsg) {
           if (errorMsg != null)
               ErrorUtil.makeToast(fragment.getActivity(),errorMsg);
    }
}
