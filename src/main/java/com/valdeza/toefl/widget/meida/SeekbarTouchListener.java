/*
 * On every touch of the recording task area, asks the widget's parent not to intercept, so
 * scrolling containers do not take the gesture; returning false leaves the event to the view
 * itself.
 */
package com.valdeza.toefl.widget.meida;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch阻拦外部父滚动事件
 */
class SeekbarTouchListener implements View.OnTouchListener {
    final AudioPlayerSeekbar seekbar;

    SeekbarTouchListener(AudioPlayerSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        seekbar.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
