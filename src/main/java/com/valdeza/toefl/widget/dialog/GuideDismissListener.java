/*
 * Click handler set on the guide dialog's image; a tap on the image dismisses that dialog.
 */
package com.valdeza.toefl.widget.dialog;

import android.view.View;

class GuideDismissListener implements View.OnClickListener {
    final CustomizedGuideWindowDialog dialog;

    GuideDismissListener(CustomizedGuideWindowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
