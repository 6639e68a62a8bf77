/*
 * Opens a word popup for text the user selects on a single-choice question, anchored to the
 * fragment's view at offset 0,0.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import com.valdeza.lib.widget.textview.TextSelectedCallback;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.widget.popupwindow.WordPopupWindow;

class SingleChoiceTextSelectedListener implements TextSelectedCallback {

    final NewQuestionSingleChioceFrament fragment;
    /**
     * Uses the question detail given at construction rather than the fragment's, so the popup is
     * tagged with that question's id.
     */
    final QuestionDetail detail;

    SingleChoiceTextSelectedListener(NewQuestionSingleChioceFrament fragment, QuestionDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void selectedText(String textSelected) {
        WordPopupWindow popupWindow = new WordPopupWindow(fragment.getView(), textSelected);
        // A question id or work id of zero or less is left unset on the popup.
        if (detail.queId > 0) {
            popupWindow.setQueId(detail.queId);
        }
        if (fragment.workId > 0) {
            popupWindow.setWkId(fragment.workId);
        }
        popupWindow.showAtPosition(0,0);
    }
}
