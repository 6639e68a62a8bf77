/*
 * Turns the outcome of the read-resource request into a message for NewListeningFragment's
 * handler. A result with at least one file is stored and sent as code 0, while a null or empty
 * result and any failure send code 1.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.os.Message;

import com.valdeza.toefl.model.exercises.dto.GetReadResourceRes;
import com.valdeza.toefl.util.AsyncCallback;

class ReadResourceCallback extends AsyncCallback<GetReadResourceRes> {

    final NewListeningFragment fragment;

    ReadResourceCallback(NewListeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(GetReadResourceRes result) {
        if (result != null && result.files != null && !result.files.isEmpty()) {
            // Stored before the message goes out, so ListeningHandler finds the list when it
            // handles code 0.
            fragment.questionFiles = result.files;
            Message msg = fragment.handler.obtainMessage();
            msg.what = 0;
            fragment.handler.sendMessage(msg);
        } else {
            Message msg = fragment.handler.obtainMessage();
            msg.what = 1;
            fragment.handler.sendMessage(msg);
        }
    }

    @Override
    protected void onFailure(String reason) {
        Message msg = fragment.handler.obtainMessage();
        msg.what = 1;
        fragment.handler.sendMessage(msg);
    }
}
