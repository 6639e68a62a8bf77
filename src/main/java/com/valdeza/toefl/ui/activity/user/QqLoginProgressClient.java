/*
 * Chrome client that mirrors the WebView's page-load progress on QQLoginActivity's progress bar.
 */
package com.valdeza.toefl.ui.activity.user;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 显示进度条
  */
class QqLoginProgressClient extends WebChromeClient {
    final QQLoginActivity activity;
    QqLoginProgressClient(QQLoginActivity instance) {
        activity = instance;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar is hidden only at exactly 100 and shown for any other value; for example, 40
        // shows it filled to 40.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
