/*
 * Remembers the selected pager page and reports each new selection, together with the previous
 * one, to an optional PositionChangeListener.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.support.v4.view.ViewPager;

public class TopicViewPageChangeListener implements ViewPager.OnPageChangeListener {
    public interface PositionChangeListener {
        void onPositionChanged(int position, int prePosition);
    }

    PositionChangeListener listener;

    public void setPositionChangeListener(PositionChangeListener listener) {
        this.listener = listener;
    }

    private int currentPosition;
    TopicViewPagerAdapter adapter;

    public TopicViewPageChangeListener(TopicViewPagerAdapter topicViewPagerAdapter) {
        this.adapter = topicViewPagerAdapter;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The callback runs before currentPosition is updated, so getCurrentPosition inside it
        // still returns the old page. Before any selection, the previous position is reported as
        // 0.
        int prePosition = currentPosition;
        if (listener != null) {
            listener.onPositionChanged(position, prePosition);
        }
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
