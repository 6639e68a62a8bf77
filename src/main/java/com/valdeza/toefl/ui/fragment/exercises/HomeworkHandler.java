/*
 * Built with Handler's no-argument constructor, so reload runs on the looper of the thread that
 * created the handler; any what other than 1 is ignored.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the homework-list refresh sent on bus id 52; message 1 reloads from the first page.
 */
class HomeworkHandler extends Handler {
    final HomeworkListFrament fragment;

    HomeworkHandler(HomeworkListFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.reload();
                break;
        }
    }
}
