/*
 * Receives the subject and day range picked in the error-library filter popup and stores them in
 * ReviewFragment's errorCondition. It then dispatches that condition on the MessageBus under id
 * 31, the same id ErrorLibraryFragment registers its handler for.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.widget.popupwindow.ErrorLibraryPopup;

class ErrorPopupSelectListener implements ErrorLibraryPopup.OnFilterChosenListener {
    final ReviewFragment fragment;

    ErrorPopupSelectListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChosen(String subject, Integer errorDate) {
        this.fragment.errorCondition.subject = subject;
        this.fragment.errorCondition.toDayBeforLength = errorDate;
        // 发送消息改变当前错题列表
        MessageBus.dispatchMessage(31, 1,
                this.fragment.errorCondition);
    }
}
