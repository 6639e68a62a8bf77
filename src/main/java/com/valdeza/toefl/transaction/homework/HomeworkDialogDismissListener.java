/*
 * Confirm button handler for the teacher-annotation dialog that WebviewJs.showAnnotation builds; a
 * tap dismisses that dialog and leaves the WebviewJs untouched.
 */
package com.valdeza.toefl.transaction.homework;

import android.view.View;

import com.valdeza.toefl.widget.dialog.CustomizedButtonsWindowDialog;

class HomeworkDialogDismissListener implements View.OnClickListener {
    final CustomizedButtonsWindowDialog dialog;
    final WebviewJs webviewJs;

    HomeworkDialogDismissListener(WebviewJs webviewJs, CustomizedButtonsWindowDialog dialog) {
        this.webviewJs = webviewJs;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
