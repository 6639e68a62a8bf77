/*
 * Dismisses the area popup on a click; the popup attaches it to its root content view.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.view.View;

class AreaDismissListener implements View.OnClickListener {

    final AreaPopopWindow window;


    AreaDismissListener(AreaPopopWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
