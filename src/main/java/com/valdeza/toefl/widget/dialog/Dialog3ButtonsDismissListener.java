/*
 * Click handler that the three-button dialog sets on its reenter button by default; a click
 * dismisses that dialog.
 */
package com.valdeza.toefl.widget.dialog;

import android.view.View;

class Dialog3ButtonsDismissListener implements View.OnClickListener {
    final Customized3ButtonsWindowDialog dialog;

    Dialog3ButtonsDismissListener(Customized3ButtonsWindowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
