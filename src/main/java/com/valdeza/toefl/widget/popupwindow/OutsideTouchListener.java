/*
 * Touch interceptor for the word popup's touchPopup: a touch outside the window dismisses it and
 * is consumed, while any other touch returns false and reaches the popup as usual.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final WordPopupWindow owner;

    OutsideTouchListener(WordPopupWindow mainActivity) {
        owner = mainActivity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.touchPopup.dismiss();
            return true;
        }
        return false;
    }
}
