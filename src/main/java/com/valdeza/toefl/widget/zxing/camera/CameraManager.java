/*
 * Stand-in for the device camera: a camera is a device and is not rebuilt here. No camera is
 * opened; each preview frame it hands on is the picture set with setFrameSource() (by a test or a
 * run), one frame interval after it is asked for. With no picture set, a frame is null, as when the
 * camera has not delivered one yet.
 */
package com.valdeza.toefl.widget.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    /**
     * Each requested frame arrives this long after the request, so a loop of failed decodes asks
     * for at most about ten frames a second.
     */
    private static final long FRAME_INTERVAL_MS = 100L;

    /**
     * Static and volatile: one picture is shared by every instance and is visible to whichever
     * thread requests a frame.
     */
    private static volatile Bitmap frameSource;

    private boolean open;
    private boolean previewing;

    public CameraManager(Context context) {
    }

    /** The picture the camera sees from now on; null for none. */
    public static void setFrameSource(Bitmap frame) {
        frameSource = frame;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void closeDriver() {
        previewing = false;
        open = false;
    }

    public void startPreview() {
        // Previewing only follows a prior openDriver; startPreview on a closed driver leaves it
        // false, and requestPreviewFrame then sends nothing.
        previewing = open;
    }

    public void stopPreview() {
        previewing = false;
    }

    /** There is no flash to switch. */
    public void setTorch(boolean newSetting) {
    }

    /** While the preview runs, sends the next frame (a Bitmap or null) to handler as message what. */
    public void requestPreviewFrame(Handler handler, int what) {
        if (previewing) {
            // The message carries the picture set at request time, not at delivery, so a later
            // setFrameSource affects only the following request.
            handler.sendMessageDelayed(handler.obtainMessage(what, frameSource), FRAME_INTERVAL_MS);
        }
    }
}
