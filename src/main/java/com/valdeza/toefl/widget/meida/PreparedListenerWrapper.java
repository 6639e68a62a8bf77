/*
 * Runs once the player is prepared: marks the widget prepared, sets up duration and bar, hides the
 * spinner, and starts from 0 if the load asked for autoPlay or a click moved the widget to
 * LOADING.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;
import android.view.View;

class PreparedListenerWrapper implements MediaPlayer.OnPreparedListener {
	final AudioPlayerSeekbar seekbar;
	final boolean autoPlay;

	PreparedListenerWrapper(AudioPlayerSeekbar seekbar,boolean autoPlay) {
		this.seekbar = seekbar;
		this.autoPlay = autoPlay;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		seekbar.prepared = true;
		seekbar.initProgress();
		// 准备完毕取消加载动画
		seekbar.loadingView.clearAnimation();
		seekbar.loadingView.setVisibility(View.GONE);
		if(autoPlay || seekbar.state == AudioPlayerSeekbar.PlayState.LOADING){
			seekbar.startPlayback(0);
		}
	}
}
