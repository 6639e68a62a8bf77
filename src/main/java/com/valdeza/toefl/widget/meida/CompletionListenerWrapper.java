/*
 * Completion handler for the seekbar widget. Unless the widget is in EROOR, it moves to STOP,
 * shows the replay icon, stops the progress task, then forwards to the caller's listener when
 * there is one.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;
import android.view.View;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;

class CompletionListenerWrapper implements MediaPlayer.OnCompletionListener{
	final AudioPlayerSeekbar seekbar;
	final MediaPlayer.OnCompletionListener listener;
	CompletionListenerWrapper(AudioPlayerSeekbar seekbar,
			MediaPlayer.OnCompletionListener completionListener){
		this.seekbar = seekbar;
		this.listener = completionListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(seekbar.state != AudioPlayerSeekbar.PlayState.EROOR){
			seekbar.state = AudioPlayerSeekbar.PlayState.STOP;
			seekbar.loadingView.setVisibility(View.GONE);
			seekbar.playStateView.setImageResource(R.drawable.ic_replay);
			// Pinning bar and label at the duration fills the bar even if the last timer tick fell
			// short.
			seekbar.seekBar.setProgress(seekbar.duration);
			seekbar.startTimeView.setText(TimeUtil.changeTimeToMMss(seekbar.duration));
			seekbar.cancelProgressTask();
			if(listener != null){
				listener.onCompletion(mp);
			}
		}
	}
}
