/*
 * Keeps clicked links inside the same WebView: each requested URL is loaded into that view and
 * reported as handled.
 */
package com.valdeza.toefl.ui.activity.message;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AppBrowserWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
