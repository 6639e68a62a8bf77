/*
 * Receives the subject and day range picked in the notebook filter popup and stores them in
 * ReviewFragment's notebookCondition. It then dispatches that condition on the MessageBus under id
 * 334, the id NotebookFragment registers its handler for.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.widget.popupwindow.ErrorLibraryPopup;

class NotebookPopupSelectListener implements ErrorLibraryPopup.OnFilterChosenListener {
    final ReviewFragment fragment;

    NotebookPopupSelectListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChosen(String subject, Integer errorDate) {
        this.fragment.notebookCondition.subject = subject;
        this.fragment.notebookCondition.toDayBeforLength = errorDate;
        // 发送消息改变当前笔记列表
        MessageBus.dispatchMessage(334, 1,
                this.fragment.notebookCondition);
    }
}
