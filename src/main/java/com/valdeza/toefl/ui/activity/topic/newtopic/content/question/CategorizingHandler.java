/*
 * Message handler tied to a NewQuestionCategorizingFragment; after the base Handler call every
 * message lands in the empty default branch, so no message changes anything.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Handler;
import android.os.Message;

class CategorizingHandler extends Handler {
    final NewQuestionCategorizingFragment fragment;

    CategorizingHandler(NewQuestionCategorizingFragment newQuestionCategorizingFragment) {
        fragment = newQuestionCategorizingFragment;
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
