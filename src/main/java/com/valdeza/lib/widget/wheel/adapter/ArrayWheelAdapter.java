/*
 * Adapts an array of any type to a wheel; the count is the array length and each row's text comes
 * from its element.
 */
package com.valdeza.lib.widget.wheel.adapter;

import android.content.Context;

/**
 * Wheel items taken from an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null element throws here, because toString is called on it.
        return items[index].toString();
    }
}
