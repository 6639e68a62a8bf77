/*
 * Scrolls the report's scroll view back to the top. ReportHandler posts it after filling the
 * answer card.
 */
package com.valdeza.toefl.ui.activity.topic;

import android.annotation.TargetApi;
import android.os.Build;

class ScrollToTopRunnable implements Runnable {
    final ReportHandler handler;

    ScrollToTopRunnable(ReportHandler handler) {
        this.handler = handler;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    // 滚动到顶部
    public void run() {
        handler.activity.scrollView.scrollTo(0, 0);
    }
}
