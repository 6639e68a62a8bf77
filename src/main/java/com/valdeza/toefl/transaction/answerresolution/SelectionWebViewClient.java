/*
 * WebViewClient installed by setupWebView. It passes every zoom change to the TextSelectionSupport
 * so the support can react to the new scale. It logs when a page finishes loading and keeps the
 * default handling for that event.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdeza.lib.widget.webview.TextSelectionSupport;
import org.xutils.common.util.LogUtil;

class SelectionWebViewClient extends WebViewClient {
    final QuestionHtmlHelper owner;
    final TextSelectionSupport selectionSupport;

    SelectionWebViewClient(QuestionHtmlHelper questionHtmlHelper, TextSelectionSupport support) {
        this.owner = questionHtmlHelper;
        this.selectionSupport = support;
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        selectionSupport.onScaleChanged(oldScale, newScale);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.i("onPageFinished");
        super.onPageFinished(view, url);
    }
}
