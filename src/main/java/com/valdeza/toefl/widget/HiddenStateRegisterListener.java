/*
 * Click handler that VisitorView installs on its register button in the hidden state; a click
 * opens registration through the view.
 */
package com.valdeza.toefl.widget;

import android.view.View;

class HiddenStateRegisterListener implements View.OnClickListener {
	final VisitorView visitor;

	HiddenStateRegisterListener(VisitorView visitorView) {
		visitor = visitorView;
	}

	@Override
	public void onClick(View v) {
		visitor.startRegisterActivity();
	}

}
