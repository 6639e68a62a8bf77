/*
 * Click handler that VisitorView sets on its register button while building its views; a click
 * opens registration through the view.
 */
package com.valdeza.toefl.widget;

import android.view.View;

class VisitorRegisterButtonListener implements View.OnClickListener {
	final VisitorView visitor;

	VisitorRegisterButtonListener(VisitorView visitorView) {
		visitor = visitorView;
	}

	@Override
	public void onClick(View v) {
		visitor.startRegisterActivity();
	}
}
