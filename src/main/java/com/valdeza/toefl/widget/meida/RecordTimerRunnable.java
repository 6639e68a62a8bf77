/*
 * Background loop that, while recording is true, adds 0.1 to seconds every 100 ms and asks the
 * handler for a volume update.
 */
package com.valdeza.toefl.widget.meida;

/**
 * 录音时间线程
 */
class RecordTimerRunnable implements Runnable {
	final AudioRecorderButton button;

	RecordTimerRunnable(AudioRecorderButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		while (button.recording) {
			try {
				Thread.sleep(100);
				button.seconds += 0.1f;
				button.uiHandler.sendEmptyMessage(AudioRecorderButton.UPDATE_VOLUME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
