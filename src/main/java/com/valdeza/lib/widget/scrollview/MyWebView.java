/*
 * Plain WebView subclass whose three constructors only forward to WebView, so it can be declared
 * in layouts or created in code exactly like a WebView.
 */
package com.valdeza.lib.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView placed in the scrolling question pages; its callers use only the WebView API.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
