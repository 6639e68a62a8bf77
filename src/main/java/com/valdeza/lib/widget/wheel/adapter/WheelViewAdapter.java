/*
 * Contract WheelView reads for the item count, the text at each index and the text size in pixels.
 */
package com.valdeza.lib.widget.wheel.adapter;

/**
 * Items of a WheelView: their number, the text of each and the text size in pixels.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);

    float getTextSize();
}
