/*
 * Handles the result of a homework check for a message in HomeMessageFragment. It first queues a
 * task that marks the message read, then either opens the homework result or shows a not-found
 * toast. The progress dialog is dismissed on success and on failure alike.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.message.CheckToeflHomeworkResp;
import com.valdeza.toefl.model.message.MessageCenter;
import com.valdeza.toefl.util.AsyncCallback;

class HomeworkCheckCallback extends AsyncCallback<CheckToeflHomeworkResp> {
    final HomeMessageFragment fragment;
    final MessageCenter center;

    HomeworkCheckCallback(HomeMessageFragment fragment, MessageCenter center) {
        this.fragment = fragment;
        this.center = center;
    }

    @Override
    protected void onSuccess(CheckToeflHomeworkResp checkToeflHomeworkResp) {
        // The mark-read task is queued before the response is inspected, so it runs even when no
        // homework is found.
        this.fragment.runInThread(new HomeworkLoadTask(this));

        // A null response, or a wkid of 0 or less (for example wkid 0), falls through to the
        // not-found toast.
        if (checkToeflHomeworkResp != null && checkToeflHomeworkResp.wkid > 0) {
            this.fragment.openHomeworkResult(checkToeflHomeworkResp);
        } else {
            ErrorUtil.makeToast(this.fragment.getContext(),
                    this.fragment.getActivity().getString(R.string.homework_cant_find));
        }
        this.fragment.dismissDialog();
    }

    @Override
    protected void onFailure(String errorMsg) {
        this.fragment.dismissDialog();
        ErrorUtil.makeToast(this.fragment.getContext(),
                this.fragment.getActivity().getString(R.string.homework_cant_find));
    }
}
