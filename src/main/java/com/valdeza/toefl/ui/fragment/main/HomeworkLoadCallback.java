/*
 * Completion callback for marking a message read. Success and failure both send empty message 0 to
 * HomeMessageFragment's handler, which it reaches through the task and the check callback that
 * created it.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.toefl.util.AsyncCallback;

class HomeworkLoadCallback extends AsyncCallback {
    final HomeworkLoadTask parent;

    HomeworkLoadCallback(HomeworkLoadTask parent) {
        this.parent = parent;
    }

    @Override
    protected void onSuccess(Object obj) {
        this.parent.parent.fragment.handler.sendEmptyMessage(0);
    }

    @Override
    protected void onFailure(String errorMsg) {
        this.parent.parent.fragment.handler.sendEmptyMessage(0);
    }
}
