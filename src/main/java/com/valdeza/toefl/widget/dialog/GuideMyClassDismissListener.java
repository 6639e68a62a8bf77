/*
 * Click handler set on the class-guide dialog's image; a tap on the image dismisses that dialog.
 */
package com.valdeza.toefl.widget.dialog;

import android.view.View;

class GuideMyClassDismissListener implements View.OnClickListener {
	final CustomizedGuideMyClassWindowDialog dialog;

	GuideMyClassDismissListener(CustomizedGuideMyClassWindowDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
