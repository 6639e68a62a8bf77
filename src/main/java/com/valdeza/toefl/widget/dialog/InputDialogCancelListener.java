/*
 * Click handler set on the input dialog's cancel button; a click dismisses the dialog without
 * reading its field.
 */
package com.valdeza.toefl.widget.dialog;

import android.view.View;

class InputDialogCancelListener implements View.OnClickListener {
    final CustomizedInputDialog dialog;

    InputDialogCancelListener(CustomizedInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
