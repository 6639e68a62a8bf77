/*
 * A Robolectric shadow of MediaRecorder that, after the normal stop, fills the output file with
 * fixed bytes, so a finished recording exists on disk; tests turn it on through @Config shadows.
 */
package com.valdeza.toefl;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/** The microphone is a device: on stop() this recorder writes a short silent AMR-NB clip to the output file. */
@Implements(MediaRecorder.class)
public class WritingShadowMediaRecorder extends ShadowMediaRecorder {
	@Implementation
	@Override
	protected void stop() {
		super.stop();
		// With no output path set, nothing is written and stop ends as usual.
		if (getOutputPath() == null) return;
		try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
			out.write("#!AMR\n".getBytes());
			for (int i = 0; i < 50; i++) out.write(0x7C);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
