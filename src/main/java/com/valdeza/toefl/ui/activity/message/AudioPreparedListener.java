/*
 * Once the audio is prepared, shows its length in whole seconds on the activity's duration label;
 * for example, 65400 ms becomes "65''".
 */
package com.valdeza.toefl.ui.activity.message;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
		final SystemMessageDetailActivity activity;
		
		AudioPreparedListener(SystemMessageDetailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onPrepared(MediaPlayer arg0) {
			activity.recorderTimeValue.setText((arg0.getDuration() / 1000) + "''");
			
		}

	}
