/*
 * Error handler that puts the seekbar widget into EROOR, stops and hides the spinner and shows the
 * pause icon, so the next click reloads the file.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;
import android.view.View;

import com.valdeza.toefl.R;

class ErrorListenerWrapper implements MediaPlayer.OnErrorListener{
	final AudioPlayerSeekbar seekbar;
	ErrorListenerWrapper(AudioPlayerSeekbar seekbar){
		this.seekbar = seekbar;
	}

	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		seekbar.state = AudioPlayerSeekbar.PlayState.EROOR;
		seekbar.loadingView.setVisibility(View.GONE);
		seekbar.loadingView.clearAnimation();
		seekbar.playStateView.setImageResource(R.drawable.ic_pause);
		return false;
	}
}
