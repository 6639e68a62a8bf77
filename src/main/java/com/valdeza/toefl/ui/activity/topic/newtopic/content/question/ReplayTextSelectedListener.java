/*
 * Opens a word popup for text the user selects on the replay page, anchored to the fragment's view
 * at offset 0,0.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import com.valdeza.lib.widget.textview.TextSelectedCallback;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.widget.popupwindow.WordPopupWindow;

class ReplayTextSelectedListener implements TextSelectedCallback {

    final NewQuestionReplayFrament fragment;
    /**
     * Uses the question detail given at construction rather than the fragment's, so the popup is
     * tagged with the detail this listener was built for.
     */
    final QuestionDetail detail;

    ReplayTextSelectedListener(NewQuestionReplayFrament fragment, QuestionDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void selectedText(String textSelected) {
        WordPopupWindow popupWindow = new WordPopupWindow(fragment.getView(), textSelected);
        // Only a positive question id and a positive work id are set on the popup.
        if (detail.queId > 0) {
            popupWindow.setQueId(detail.queId);
        }
        if (fragment.workId > 0) {
            popupWindow.setWkId(fragment.workId);
        }
        popupWindow.showAtPosition(0, 0);
    }
}
