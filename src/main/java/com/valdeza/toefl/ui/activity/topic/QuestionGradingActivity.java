/*
 * Screen that shows grading standards in a WebView. It picks a bundled HTML page from the
 * "subject" extra of its launching Intent. Views are injected after setContentView, then
 * JavaScript, zoom and single-column layout are turned on before the page loads.
 */
package com.valdeza.toefl.ui.activity.topic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.valdeza.lib.widget.scrollview.MyWebView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class QuestionGradingActivity extends BaseActivity {
    @ViewInject(R.id.layout_common_title)
    CustomTitleView titleView;
    @ViewInject(R.id.tv_reading_paper)
    MyWebView webView;
    String subject;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grading);
        x.view().inject(this);
        subject = getIntent().getStringExtra("subject");
        titleView.setTitleText(R.string.standard_for_evaluation);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Subject "S" loads the spoken standard and "W" loads the writing one. Any other value, or
        // a missing extra, loads nothing and leaves the WebView blank.
        if ("S".equals(subject))
            webView.loadUrl("file:///android_asset/Spoken.html");
        else if ("W".equals(subject))
            webView.loadUrl("file:///android_asset/Writing.html");
    }
}
