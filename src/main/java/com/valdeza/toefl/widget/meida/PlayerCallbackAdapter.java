/*
 * Maps AudioPlayer buffering notices onto the seekbar widget. While the player plays, a start sets
 * LOADING and starts the spinner if it has no animation, and an end sets PLAYING and clears it.
 * Both do nothing otherwise.
 */
package com.valdeza.toefl.widget.meida;

class PlayerCallbackAdapter implements AudioPlayer.PlayerCallback{
	final AudioPlayerSeekbar seekbar;
	
	PlayerCallbackAdapter(AudioPlayerSeekbar seekbar){
		this.seekbar = seekbar;
	}

	@Override
	public void onBufferingStart() {
		if(seekbar.player.isPlaying()){
			seekbar.state = AudioPlayerSeekbar.PlayState.LOADING;
			if(seekbar.loadingView.getAnimation() == null){
				seekbar.loadingView.startAnimation(seekbar.rotateAnimation);
			}
		}
	}

	@Override
	public void onBufferingEnd() {
		if(seekbar.player.isPlaying()){
			seekbar.state = AudioPlayerSeekbar.PlayState.PLAYING;
			seekbar.loadingView.clearAnimation();
		}
	}
}
