/*
 * Keeps link navigation in the system message's WebView: each requested URL is logged, loaded into
 * the same view and reported as handled, so no other app takes it.
 */
package com.valdeza.toefl.ui.activity.message;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.xutils.common.util.LogUtil;

class SystemWebViewClient extends WebViewClient {
		final SystemMessageDetailActivity activity;
		SystemWebViewClient(SystemMessageDetailActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			LogUtil.i("url======" + url);
			view.loadUrl(url);  
			return true;  
		}  

	}
