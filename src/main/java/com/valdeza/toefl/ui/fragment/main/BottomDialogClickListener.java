/*
 * Opens a BottomDialog over MeFragment's activity when a view is clicked. The dialog is placed at
 * the bottom of the screen and uses the animBottom window animation.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.valdeza.toefl.R;
import com.valdeza.toefl.widget.dialog.BottomDialog;

class BottomDialogClickListener implements View.OnClickListener {
    final MeFragment fragment;

    BottomDialogClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BottomDialog dialog = new BottomDialog(this.fragment.getActivity());
        Window dialogWindow = dialog.getWindow();

        // Gravity and animation are set on the window before show(), so the dialog first appears
        // already at the bottom with that animation.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.animBottom);
        dialog.show();
    }
}
