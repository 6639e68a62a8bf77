/*
 * Zooming scales the whole view with setScaleX and setScaleY, not the image matrix. One running
 * scale factor is kept, and each scale event multiplies and clamps it.
 */
package com.valdeza.lib.widget.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted to the view and zooms it with a two-finger scale
 * gesture around the gesture's focus, between 1x and 4x.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..4: at 3.5, a factor of 1.5 would give 5.25, which is kept at 4;
                // shrinking never goes below the fitted size.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // The pivot follows the fingers' focus on every event, so the zoom centres on
                // where the gesture is.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always true, so the view keeps getting the rest of each gesture; ImageView's own click
        // handling never runs.
        return true;
    }
}
