/*
 * Playback error callback that reports every error as unhandled by returning false, which makes
 * MediaPlayer go on to call its completion listener.
 */
package com.valdeza.toefl.ui.activity.message;

import android.media.MediaPlayer;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
		final SystemMessageDetailActivity activity;
		AudioErrorListener(SystemMessageDetailActivity activity) {
			this.activity = activity;
		}
		@Override
		public boolean onError(MediaPlayer player, int what, int extra) {
			return false;
		}

	}
