/*
 * Draws a self-contained toggle on top of CompoundButton, which keeps the checked state and flips
 * it on click. onMeasure asks for 52×30 dp, and onDraw repaints the track and thumb from
 * isChecked() on every frame.
 */
package com.valdeza.lib.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch: a rounded track (green when on, grey when off) with a white thumb at the right
 * or left end. A click toggles it and CompoundButton reports the change to its
 * OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CompoundButton toggles through performClick, so the view must be clickable for taps to
        // reach it.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the preferred size unless the parent's spec limits it; at density 2
        // the request is 104×60 px.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, width, height);
        paint.setColor(isChecked() ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = height / 10;
        // The thumb centre sits one radius in from the chosen end: for a 104×60 view it is at x 74
        // or 30, drawn with radius 30 - 6 = 24.
        float thumbX = isChecked() ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, radius, radius - inset, paint);
    }
}
