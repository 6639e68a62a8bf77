/*
 * Applies timer-posted progress only while the widget is PLAYING. During a drag the bar is left
 * alone, but the start label still follows the current position.
 */
package com.valdeza.toefl.widget.meida;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.util.TimeUtil;

class SeekbarHandler extends Handler {
	final AudioPlayerSeekbar seekbar;

	SeekbarHandler(AudioPlayerSeekbar seekbar) {
		this.seekbar = seekbar;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (seekbar.state == AudioPlayerSeekbar.PlayState.PLAYING) {
			if (seekbar.progressUpdateEnabled) {
				seekbar.seekBar.setProgress(seekbar.currentPosition);
			}
			seekbar.startTimeView.setText(TimeUtil
					.changeTimeToMMss(seekbar.currentPosition));
		}
	}
}
