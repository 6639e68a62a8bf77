/*
 * Handler tied to the replay fragment; each message goes to the base Handler first, and codes 0
 * and 1 take no further action.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Handler;
import android.os.Message;

class ReplayHandler extends Handler {

    final NewQuestionReplayFrament fragment;

    ReplayHandler(NewQuestionReplayFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                break;
            case 1:
                break;
        }

    }
}
