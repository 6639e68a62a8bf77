/*
 * Redraws the overlay whenever drawViewfinder invalidates the view, sizing a square to five
 * eighths of the view's shorter side and centring it. Nothing is drawn until setCameraManager has
 * supplied a camera manager.
 */
package com.valdeza.toefl.widget.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valdeza.toefl.widget.zxing.camera.CameraManager;

/**
 * Scan frame over the camera preview: the area outside a centred square is darkened, the square
 * has a green border and a red line across its middle.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet
        }
        int width = getWidth();
        int height = getHeight();
        // For a 1080x1920 view: size 675, left 202, top 622, right 877, bottom 1297; integer
        // division drops the half pixels.
        int size = Math.min(width, height) * 5 / 8;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        int right = left + size;
        int bottom = top + size;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // Four bands around the square (top, left, right, bottom), so the square itself stays
        // unshaded.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, which is 9 px on a screen of density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF00C853);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(0xFFFF1744);
        canvas.drawLine(left, (top + bottom) / 2f, right, (top + bottom) / 2f, paint);
    }
}
