/*
 * updatePrefs creates one ToneGenerator on the music stream at full volume only while the ringer
 * is in normal mode, and releases it through close otherwise. playBeepSoundAndVibrate beeps only
 * when that generator exists, but it vibrates for 200 ms every time.
 */
package com.valdeza.toefl.widget.zxing;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps (unless the phone is set to silent or vibrate) and vibrates when a code is scanned.
 */
public final class BeepManager {

    private static final long VIBRATE_DURATION_MS = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    /** Reads the ringer mode: the beep sounds only in normal mode. */
    public void updatePrefs() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            // Kept across calls, so calling updatePrefs repeatedly in normal mode creates only one
            // generator, and close is what lets the next call build a new one.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
        } else {
            close();
        }
    }

    public void playBeepSoundAndVibrate() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION_MS);
    }

    public void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
