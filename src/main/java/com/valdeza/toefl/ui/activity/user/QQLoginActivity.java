/*
 * Shows the QQ authorization page inside a WebView with JavaScript enabled and exposes
 * QqAuthJsBridge to it as the global object android, so the page can call back into the app.
 * LoginActivity opens this screen for a result and expects the QQ response JSON in a qq_resp
 * extra.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valdeza.toefl.R;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.activity.message.AppBrowserWebViewClient;

/**
 * QQ登录页
 */
public class QQLoginActivity extends BaseActivity {

    WebView webView;
    ProgressBar progressBar;
    CustomTitleView titleView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_login);
        webView = (WebView) findViewById(R.id.web_qq);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        titleView = (CustomTitleView) findViewById(R.id.title);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(com.valdeza.toefl.util.ServerConfig.url("https://www.app-server.example/center/getQQUrl.ajax"));
        // Pages reach the bridge from JavaScript as window.android, which is why JavaScript is
        // enabled above.
        webView.addJavascriptInterface(new QqAuthJsBridge(this), "android");
        webView.setWebViewClient(new AppBrowserWebViewClient());
        webView.setWebChromeClient(new QqLoginProgressClient(this));
        titleView.setTitleText(getString(R.string.qq_login));
        titleView.setLeftImgButtonDefaultBackListener();
    }


}
