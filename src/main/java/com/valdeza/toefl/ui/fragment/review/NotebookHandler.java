/*
 * Sets the fragment's cond first and reloads second, so the refreshed list reflects the chosen
 * filter; what values other than 1 pass through untouched.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.exercises.dto.ErrorReq;

/**
 * Handles the filter chosen in the review popup, sent on bus id 334, and reloads the list from
 * its first page.
 */
class NotebookHandler extends Handler {
    final NotebookFragment fragment;

    NotebookHandler(NotebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 1 carries the new filter condition.
        if (msg.what == 1) {
            // Anything other than an ErrorReq.Cond in msg.obj fails the cast; null is stored as a
            // null filter.
            fragment.cond = (ErrorReq.Cond) msg.obj;
            fragment.refreshList();
        }
    }
}
