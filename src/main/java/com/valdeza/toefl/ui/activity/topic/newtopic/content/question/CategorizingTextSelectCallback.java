/*
 * Shows a WordPopupWindow for text the user selects in the categorizing fragment, anchored on the
 * fragment's view and tagged with the question and work ids only when each is positive.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import com.valdeza.lib.widget.textview.TextSelectedCallback;
import com.valdeza.toefl.widget.popupwindow.WordPopupWindow;

class CategorizingTextSelectCallback implements TextSelectedCallback {
    final NewQuestionCategorizingFragment fragment;

    CategorizingTextSelectCallback(NewQuestionCategorizingFragment newQuestionCategorizingFragment) {
        fragment = newQuestionCategorizingFragment;
    }

    @Override
    public void selectedText(String wordOrPhrase) {
        WordPopupWindow wordPopupWindow = new WordPopupWindow(fragment.getView(), wordOrPhrase);
        // Needs question detail to be loaded, since its queId is read directly.
        if (fragment.getQuestionDetail().queId > 0) {
            wordPopupWindow.setQueId(fragment.getQuestionDetail().queId);
        }
        if (fragment.workId > 0) {
            wordPopupWindow.setWkId(fragment.workId);
        }
        wordPopupWindow.showAtPosition(0,0);

    }
}
