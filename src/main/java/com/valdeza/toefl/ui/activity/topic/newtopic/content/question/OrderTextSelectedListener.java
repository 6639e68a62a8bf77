/*
 * When the user selects text in the order question, opens a word popup for that text on the
 * fragment's root view at offset 0,0, tagged with the question id and work id.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import com.valdeza.lib.widget.textview.TextSelectedCallback;
import com.valdeza.toefl.widget.popupwindow.WordPopupWindow;

class OrderTextSelectedListener implements TextSelectedCallback {

    final NewQuestionMChioceReplaceOrderFrament fragment;

    OrderTextSelectedListener(NewQuestionMChioceReplaceOrderFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void selectedText(String textSelected) {
        WordPopupWindow popupWindow = new WordPopupWindow(fragment.getView(), textSelected);
        // Assumes a question detail is loaded; an id of zero or less is not passed to the popup.
        if (fragment.getQuestionDetail().queId > 0) {
            popupWindow.setQueId(fragment.getQuestionDetail().queId);
        }
        if (fragment.workId > 0) {
            popupWindow.setWkId(fragment.workId);
        }
        popupWindow.showAtPosition(0, 0);

    }
}
