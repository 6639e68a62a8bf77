/*
 * Listener interface receiving the wheel and the adapter index of the tapped item.
 */
package com.valdeza.lib.widget.wheel;

/**
 * Told when an item of a wheel is tapped.
 */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
