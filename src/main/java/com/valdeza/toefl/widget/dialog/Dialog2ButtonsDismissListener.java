/*
 * Click handler that the two-button dialog sets on its orange button by default; a click dismisses
 * that dialog.
 */
package com.valdeza.toefl.widget.dialog;

import android.view.View;

class Dialog2ButtonsDismissListener implements View.OnClickListener {
    final Customized2ButtonsWindowDialog dialog;

    Dialog2ButtonsDismissListener(Customized2ButtonsWindowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
