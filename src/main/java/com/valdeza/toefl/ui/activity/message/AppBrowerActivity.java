/*
 * Opens the URL from the "messageUrl" extra in a WebView with JavaScript on, under a title picked
 * from the "messageType" extra. Link clicks stay inside the WebView through
 * AppBrowserWebViewClient. The title bar's left button finishes the screen, and the Back key steps
 * back through page history before leaving.
 */
package com.valdeza.toefl.ui.activity.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

@SuppressLint("HandlerLeak")
public class AppBrowerActivity extends BaseActivity {
	CustomTitleView titleView;
	WebView webView;
	String messageUrl;
	int messageType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_brower);
		// Defaults to 0 when the extra is absent, which falls through to the generic
		// message-center title below.
		messageType = this.getIntent().getIntExtra("messageType", 0);
		messageUrl = this.getIntent().getStringExtra("messageUrl");
		titleView = (CustomTitleView) findViewById(R.id.layout_title);

		webView = (WebView) findViewById(R.id.webview);
		// 设置WebView属性，能够执行Javascript脚本
		webView.getSettings().setJavaScriptEnabled(true);
		// 加载需要显示的网页
		webView.loadUrl(messageUrl);
		// 设置Web视图
		webView.setWebViewClient(new AppBrowserWebViewClient());
		// Type 5 maps to the system-notification title, 3 to exam news and 6 to the top-activity
		// title; any other value uses the message-center title.
		if (messageType == 5) {
			titleView.setTitleText(R.string.message_system_notification);
		} else if (messageType == 3) {
			titleView.setTitleText(R.string.message_exam_news);
		} else if (messageType == 6) {
			titleView.setTitleText(R.string.message_top_acitivity);
		} else {
			titleView.setTitleText(R.string.message_center);
		}
		titleView
				.setLeftImgButtonClickListener(new AppBrowserBackListener(this));
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; at the first page, and for other keys, the key
		// goes to the superclass, so the default behaviour runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
