/*
 * Object exposed to a WebView's JavaScript; when the page calls showSource, the response string
 * goes back to the caller as the qq_resp extra with RESULT_OK, and the activity finishes.
 */
package com.valdeza.toefl.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class QqAuthJsBridge {

    private Activity activity;

    public QqAuthJsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showSource(String response) {
        Intent data = new Intent();
        data.putExtra("qq_resp", response);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
