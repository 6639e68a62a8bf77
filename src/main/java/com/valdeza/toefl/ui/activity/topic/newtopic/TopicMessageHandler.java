package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.os.Handler;
import android.os.Message;

/**
 * Message codes: 2 submits the job, 20 updates the timer text from an Integer, and 52 plays the
 * audio file a page's script names (WebviewJs.playAudio) for the current page.
 */
class TopicMessageHandler extends Handler {
    final NewTopicActivity activity;

    TopicMessageHandler(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                activity.submitJob();
                break;
            case 20:
                // A null obj is ignored, and a non-Integer obj throws on the cast.
                if (msg.obj != null) {
                    activity.topicController.updateRightTime((Integer) msg.obj);
                }
                break;
            case 52:
                if (msg.obj != null)
                    activity.playMedia((String) msg.obj, activity.getCurrentPageIndex());
                break;
            default:
                break;
        }
    }
}
