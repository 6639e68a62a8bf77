/*
 * Redraws the speaking result list on any message, ignoring its contents; the implicit Handler
 * constructor binds it to the creating thread's looper.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final ToeflQuestionResultSpeakAdapter adapter;

    RefreshHandler(ToeflQuestionResultSpeakAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.notifyDataSetChanged();
    }
}
