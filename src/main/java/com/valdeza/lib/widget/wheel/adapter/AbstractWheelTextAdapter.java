/*
 * Base for text wheel adapters; it stores the text size in sp and converts it to pixels for
 * WheelView on every call.
 */
package com.valdeza.lib.widget.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * Text items of a WheelView; the text size is given in sp (20 by default).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private final Context context;
    private int textSize = 20;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public float getTextSize() {
        // With a scaled density of 2, the default 20 sp returns 40 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics());
    }
}
