/*
 * Counts the reading time down by one second per message, shows what remains through the
 * reading_time string, and moves to the next question when the count reaches zero.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;
import org.xutils.common.util.LogUtil;

// UI Handler
class IntegratedReadingHandler extends Handler {
    final NewSpeakTaskIntegratedReadingFragment category2Fragment;

    IntegratedReadingHandler(NewSpeakTaskIntegratedReadingFragment category2Fragment) {
        this.category2Fragment = category2Fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        category2Fragment.readingSeconds--;
        category2Fragment.readingTimeView.setText(category2Fragment.getString(R.string.reading_time,
                TimeUtil.getTimeToMS(category2Fragment.getActivity(),category2Fragment.readingSeconds)));

        // Only the exact value 0 triggers the jump, so starting from 5 it takes five messages; a
        // later message drives the count negative without jumping again.
        if (category2Fragment.readingSeconds == 0) {
            LogUtil.i("jumpNextQuestion isshow "+category2Fragment.isVisible());
            category2Fragment.activity.jumpToNextQuestion();
        }
    }
}
