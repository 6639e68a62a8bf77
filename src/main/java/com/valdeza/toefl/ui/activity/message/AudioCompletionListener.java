/*
 * Resets SystemMessageDetailActivity's audio state when playback ends. It clears the playing flag,
 * so the next tap starts playback over, and stops the animation on a still frame.
 */
package com.valdeza.toefl.ui.activity.message;

import android.media.MediaPlayer;

import com.valdeza.toefl.R;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
		final SystemMessageDetailActivity activity;
		
		AudioCompletionListener(SystemMessageDetailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onCompletion(MediaPlayer arg0) {
			activity.playing = false;
			activity.animation.stop();
			activity.recorderTimeAnim.setImageResource(R.drawable.ic_audio_player_3);

		}

	}
