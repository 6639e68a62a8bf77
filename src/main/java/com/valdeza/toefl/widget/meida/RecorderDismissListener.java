/*
 * Whenever the recording popup closes, the elapsed count is cleared and the button returns to its
 * hold-to-talk state.
 */
package com.valdeza.toefl.widget.meida;

import android.content.DialogInterface;

class RecorderDismissListener implements DialogInterface.OnDismissListener {
	final AudioRecorderButton button;
	RecorderDismissListener(AudioRecorderButton button){
		this.button = button;
	}
 
	@Override
	public void onDismiss(DialogInterface dialog) {
		button.seconds = 0;
		button.setState(AudioRecorderButton.START_RECORDING);
	}
}
