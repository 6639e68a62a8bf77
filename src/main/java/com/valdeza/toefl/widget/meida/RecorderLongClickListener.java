/*
 * A long press flags the gesture and starts recording; returning false leaves it unconsumed, so
 * release can still count as a click.
 */
package com.valdeza.toefl.widget.meida;

import android.view.View;

class RecorderLongClickListener implements View.OnLongClickListener{
	final AudioRecorderButton button;
	
	RecorderLongClickListener(AudioRecorderButton button){
		this.button =button;
	}

	@Override
	public boolean onLongClick(View v) {
		button.longPressed = true;
		button.audioRecorder.startRecording(button.getContext());
		return false;
	}
}
