/*
 * Registering this listener makes the options panel clickable, so the panel takes the touch
 * instead of the root view; onClick itself does nothing.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.view.View;

/**
 * 拦截内容区域的点击，避免关闭弹窗
 */
class FavoritesClickListener implements View.OnClickListener {

    final ErrorLibraryPopup popup;


    FavoritesClickListener(ErrorLibraryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

    }
}
