/*
 * Handles the recorder button's messages on the handler's thread. The start message shows the
 * popup, sets recording and starts the timer thread. Each volume message sets a level from 1 to 7,
 * and the too-short message closes the popup.
 */
package com.valdeza.toefl.widget.meida;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
class RecordMessageHandler extends Handler {
	final AudioRecorderButton button;

	RecordMessageHandler(AudioRecorderButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AudioRecorderButton.MSG_RECORD_STARTED:
			button.recordingPopup.show();
			// recording must be true before the thread starts, or its loop would exit at once.
			button.recording = true;
			// 开启录音计时线程
			new Thread(button.recordTimerRunnable).start();
			break;
		case AudioRecorderButton.UPDATE_VOLUME:
			button.recordingPopup.setVolumeLevel(button.audioRecorder
					.getVolumeLevel(7));
			break;
		case AudioRecorderButton.CORRUPTED://中断录音（录音时间太短）
			button.recordingPopup.dismiss();
			break;
		default:
			break;
		}
	}
}
