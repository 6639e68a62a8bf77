package com.valdeza.toefl.ui.activity.topic.newtopic;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;

/**
 * On each page change this updates the bottom bar and, for non-topic records, saves the answer of
 * the page being left.
 */
class PageSelectedListener implements TopicViewPageChangeListener.PositionChangeListener {
    final NewTopicActivity activity;

    PageSelectedListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int selectPosition, int lastPosition) {
        org.xutils.common.b.e.c("onPageSelected selectPosition: autoPlayAudia selectPosition:" + selectPosition + " lastPosition:"
                + activity.pageChangeListener.getLastPosition());
        activity.bottomLayout.setPageType(activity.getPageType(selectPosition));
        if (!QuestionHtmlHelper.getInstance().isTopicRecord(activity.questionRecord)) {
            // Uses lastPosition from the callback. The log line reads the listener's own stored
            // value, which may differ.
            activity.uploadAnswer(activity.pagerAdapter.getPage(lastPosition).getAnswer(), lastPosition);
        }
    }
}
