/*
 * Turns text selection inside a question WebView into a word popup. setupWebView attaches one
 * listener per WebView, carrying the question and work ids it was set up with. Each selection
 * change opens a new popup for the selected text, while selection start and end are ignored.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.webkit.WebView;

import com.valdeza.lib.widget.webview.TextSelectionSupport;
import com.valdeza.toefl.widget.popupwindow.WordPopupWindow;

class PopupSelectionListener implements TextSelectionSupport.SelectionListener {
    final QuestionHtmlHelper owner;
    final WebView webView;
    final long queId;
    final long workId;

    PopupSelectionListener(QuestionHtmlHelper questionHtmlHelper, WebView webView, long queId, long workId) {
        this.owner = questionHtmlHelper;
        this.webView = webView;
        this.queId = queId;
        this.workId = workId;
    }

    @Override
    public void startSelection() {

    }

    @Override
    public void selectionChanged(String text) {
        WordPopupWindow popupWindow = new WordPopupWindow(webView, text);
        popupWindow.setQueId(queId);
        popupWindow.setWkId(workId);
        // Shown at a fixed offset, not near the selection.
        popupWindow.showAtPosition(0, 200);
    }

    @Override
    public void endSelection() {

    }
}
