package com.valdeza.toefl.ui.activity.topic.newtopic;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import org.xutils.common.util.LogUtil;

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
        LogUtil.i("onPageSelected selectPosition: autoPlayAudia selectPosition:" + selectPosition + " lastPosition:"
                + activity.pageChangeListener.getCurrentPosition());
        activity.bottomLayout.updateView(activity.getPageType(selectPosition));
        if (!QuestionHtmlHelper.getInstance().isTopicRecord(activity.questionRecord)) {
            // Uses lastPosition from the callback. A page the pager has already dropped (after a
            // jump from the answer card, which uploads first) gives no answer.
            BaseNewQuestionFragment lastPage = activity.pagerAdapter.getPage(lastPosition);
            activity.uploadAnswer(lastPage == null ? null : lastPage.getSubmitAnswerReq(), lastPosition);
        }
    }
}
