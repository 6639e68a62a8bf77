/*
 * Bound by Handler's no-argument constructor to the creating thread's looper, where message 1
 * calls loadTpoList on the fragment; any other what value is dropped without effect.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the TPO-list reload, posted on resume and on bus id 36; message 1 loads the list.
 */
class RealQuestionHandler extends Handler {
    final RealQuestionFragment fragment;

    RealQuestionHandler(RealQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.loadTpoList();
                break;
        }
    }
}
