/*
 * Receives the subject and day range picked in the favorites filter popup and stores them in
 * ReviewFragment's favoritesCondition. It then dispatches that condition on the MessageBus under
 * id 32, the id FavoritesFragment registers its handler for.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.widget.popupwindow.ErrorLibraryPopup;

class FavoritesPopupSelectListener implements ErrorLibraryPopup.OnFilterChosenListener {
    final ReviewFragment fragment;

    FavoritesPopupSelectListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChosen(String subject, Integer errorDate) {
        this.fragment.favoritesCondition.subject = subject;
        this.fragment.favoritesCondition.toDayBeforLength = errorDate;
        // 发送消息改变当前收藏列表
        MessageBus.dispatchMessage(32, 1,
                this.fragment.favoritesCondition);
    }
}
