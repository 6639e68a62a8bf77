package com.valdeza.toefl.widget.popupwindow;

import android.widget.PopupWindow;

import com.valdeza.toefl.common.MessageBus;

/**
 * Runs on every dismissal of touchPopup and stops the popup receiving further word results.
 */
class WordPopupDismissListener implements PopupWindow.OnDismissListener {
    final WordPopupWindow owner;

    WordPopupDismissListener(WordPopupWindow mainActivity) {
        owner = mainActivity;
    }

    @Override
    public void onDismiss() {
        MessageBus.unregisterHandler(331, owner.handler);
        // Calling dismiss on an already dismissed popup does nothing, so this does not recurse.
        owner.touchPopup.dismiss();
    }
}
