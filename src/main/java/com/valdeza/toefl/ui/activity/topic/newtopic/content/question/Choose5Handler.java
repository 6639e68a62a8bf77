/*
 * Message handler tied to a NewQuestion7Choose5Fragment; every message goes to the empty default
 * branch after the base Handler call, so none has any effect.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Handler;
import android.os.Message;

class Choose5Handler extends Handler {
    final NewQuestion7Choose5Fragment fragment;

    Choose5Handler(NewQuestion7Choose5Fragment newQuestion7Choose5Fragment) {
        fragment = newQuestion7Choose5Fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:

                break;
        }
    }
}
