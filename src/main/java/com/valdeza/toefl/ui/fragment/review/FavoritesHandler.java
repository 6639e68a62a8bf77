/*
 * Writes the condition into the fragment before refreshList runs, so the reload uses the new
 * filter; messages with any other what value change nothing.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.exercises.dto.ErrorReq;

/**
 * Handles the filter chosen in the review popup, sent on bus id 32, and reloads the list from
 * its first page.
 */
class FavoritesHandler extends Handler {
    final FavoritesFragment fragment;

    FavoritesHandler(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 1 carries the new filter condition.
        if (msg.what == 1) {
            // The cast throws ClassCastException unless msg.obj is an ErrorReq.Cond; a null obj
            // becomes a null filter.
            fragment.cond = (ErrorReq.Cond) msg.obj;
            fragment.refreshList();
        }
    }
}
