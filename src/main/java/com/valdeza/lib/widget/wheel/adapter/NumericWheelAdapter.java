/*
 * Generates numeric wheel rows from a range on the fly, without storing them.
 */
package com.valdeza.lib.widget.wheel.adapter;

import android.content.Context;

/**
 * Wheel items for the whole numbers from minValue to maxValue inclusive; item i shows
 * minValue + i.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: 1 to 12 gives 12 items, and a minimum equal to the maximum gives one.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }
}
