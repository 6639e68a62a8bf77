/*
 * Drives a decode loop between two threads. The constructor builds the ZXing hints, starts the
 * "decode" thread and the preview, and asks CameraManager for a frame addressed to decodeHandler.
 * Each frame is decoded on that thread, and its outcome comes back to this handler on the thread
 * that created it. A failure asks for another frame while previewing; a success hands the Result
 * to the activity and pauses until restart_preview. The state field gates every message, and
 * quitSynchronously sets it to done so late results are dropped.
 */
package com.valdeza.toefl.widget.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.activity.myclass.CaptureActivity;
import com.valdeza.toefl.widget.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan of CaptureActivity: preview frames are decoded on a "decode" thread with ZXing;
 * a frame without a code asks for the next one, a decoded Result goes to handleResult, and
 * restart_preview starts decoding again.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;

    private static final int STATE_PREVIEW = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_DONE = 2;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * STATE_PREVIEW while frames are requested, STATE_SUCCESS after a result until restart_preview
     * arrives, STATE_DONE after quitSynchronously.
     */
    private int state;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        // A copy, so adding formats and charset never changes the caller's baseHints. An empty
        // format collection adds no POSSIBLE_FORMATS hint and leaves every format to the reader.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // Every message on this handler is treated as a frame, whatever its what, and its obj is
        // cast to Bitmap; CameraManager sends a null obj when it has no picture.
        decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                decode((Bitmap) msg.obj);
                return true;
            }
        });
        state = STATE_PREVIEW;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /** Runs on the decode thread. */
    private void decode(Bitmap frame) {
        Result result = null;
        if (frame != null) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            try {
                result = reader.decodeWithState(bitmap);
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // Runs after every attempt, hit or miss, so state from this frame does not carry
                // into the next decodeWithState call.
                reader.reset();
            }
        }
        if (result != null) {
            Message.obtain(this, R.id.decode_succeeded, result).sendToTarget();
        } else {
            // Null frames also end here, so the loop keeps asking until a picture arrives.
            sendEmptyMessage(DECODE_FAILED);
        }
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            // A result that was decoded before quitSynchronously but handled after it is ignored.
            if (state != STATE_DONE) {
                state = STATE_SUCCESS;
                activity.handleResult((Result) message.obj, message.getData());
            }
        } else if (message.what == R.id.restart_preview) {
            if (state == STATE_SUCCESS) {
                state = STATE_PREVIEW;
                restartPreviewAndDecode();
            }
        } else if (message.what == DECODE_FAILED) {
            if (state == STATE_PREVIEW) {
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            }
        }
    }

    /** Stops decoding and waits for the decode thread to end. */
    public void quitSynchronously() {
        state = STATE_DONE;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms. Anything a decode still running sends later meets STATE_DONE,
            // or a state other than preview, and is ignored.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(DECODE_FAILED);
    }
}
