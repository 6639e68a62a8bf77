/*
 * Click handler set on the class-guide dialog's background view; a tap on the background dismisses
 * that dialog.
 */
package com.valdeza.toefl.widget.dialog;

import android.view.View;

class GuideMyClassBackgroundDismissListener implements View.OnClickListener {
	final CustomizedGuideMyClassWindowDialog dialog;

	GuideMyClassBackgroundDismissListener(CustomizedGuideMyClassWindowDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
