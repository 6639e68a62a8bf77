/*
 * Shows a WordPopupWindow for text selected in the NewQuestionMChioceReplaceNotSortFrament
 * fragment, anchored on its view; the question id and work id are set only when each is positive,
 * and question detail must already be loaded.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import com.valdeza.lib.widget.textview.TextSelectedCallback;
import com.valdeza.toefl.widget.popupwindow.WordPopupWindow;

class MChoiceTextSelectCallback implements TextSelectedCallback {
    final NewQuestionMChioceReplaceNotSortFrament fragment;

    MChoiceTextSelectCallback(NewQuestionMChioceReplaceNotSortFrament newQuestionMChioceReplaceNotSortFrament) {
        fragment = newQuestionMChioceReplaceNotSortFrament;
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
