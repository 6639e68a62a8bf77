package com.valdeza.toefl.widget.popupwindow;

import android.widget.PopupWindow;

import com.valdeza.toefl.common.MessageBus;

/**
 * Runs on every dismissal of touchPopup; stops the popup receiving further word results and
 * releases its player.
 */
class WordPopupDismissListener implements PopupWindow.OnDismissListener {
    final WordPopupWindow owner;

    WordPopupDismissListener(WordPopupWindow mainActivity) {
        owner = mainActivity;
    }

    @Override
    public void onDismiss() {
        MessageBus.unregisterHandler(331, owner.handler);
        // The player made for the word's sounds goes with the popup.
        if (owner.mediaPlayer != null) {
            owner.mediaPlayer.release();
        }
        // Calling dismiss on an already dismissed popup does nothing, so this does not recurse.
        owner.touchPopup.dismiss();
    }
}
