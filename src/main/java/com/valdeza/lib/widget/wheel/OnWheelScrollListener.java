/*
 * Listener pair, called once when a drag passes the touch slop and once when the touch ends.
 */
package com.valdeza.lib.widget.wheel;

/**
 * Told when a drag of a wheel starts and when it ends.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
