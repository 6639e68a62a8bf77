/*
 * Progress is stored as a fraction and turned into a sweep angle in onDraw; setProgress only
 * stores the value and asks for a redraw. The ring fills the largest square that fits inside the
 * padding, centred in the view, with both strokes 4dp wide.
 */
package com.valdeza.lib.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a grey ring with a blue arc from the top, clockwise, for a progress
 * between 0 and 1.
 */
public class HoloCircularProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Fraction of the ring to fill: 0 draws no arc and 1 a full circle.
     */
    private float progress;

    public HoloCircularProgressBar(Context context) {
        // Delegates with no attributes, so both constructors share the paint setup.
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFF2196F3);
    }

    public void setProgress(float progress) {
        // invalidate schedules onDraw, which reads the new value.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        // Side of the square content area: the smaller of width and height inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square: at 200x100 with no padding, the size is 100 and left is 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Inset by half the stroke so the stroke stays inside the view: a stroke of 8 gives bounds
        // 54, 4, 146, 96 for that example.
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise: 0.25 covers a quarter, up to three
        // o'clock.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
    }
}
