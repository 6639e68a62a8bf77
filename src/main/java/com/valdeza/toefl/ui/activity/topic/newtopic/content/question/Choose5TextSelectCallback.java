/*
 * Shows a WordPopupWindow for text selected in the choose-five fragment, anchored on its view,
 * adding the question id and work id only when each is positive; question detail must already be
 * loaded.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import com.valdeza.lib.widget.textview.TextSelectedCallback;
import com.valdeza.toefl.widget.popupwindow.WordPopupWindow;

class Choose5TextSelectCallback implements TextSelectedCallback {
    final NewQuestion7Choose5Fragment fragment;

    Choose5TextSelectCallback(NewQuestion7Choose5Fragment newQuestion7Choose5Fragment) {
        fragment = newQuestion7Choose5Fragment;
    }

    @Override
    public void selectedText(String wordOrPhrase) {
        WordPopupWindow wordPopupWindow = new WordPopupWindow(fragment.getView(), wordOrPhrase);
        if (fragment.getQuestionDetail().queId > 0) {
            wordPopupWindow.setQueId(fragment.getQuestionDetail().queId);
        }
        if (fragment.workId > 0) {
            wordPopupWindow.setWkId(fragment.workId);
        }
        wordPopupWindow.showAtPosition(0, 0);
    }
}
