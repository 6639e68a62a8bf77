/*
 * Carries the selection from page script to a native listener. A touch-up runs script that reads
 * window.getSelection() and calls selectionChanged on the JavaScript bridge thread, which reposts
 * the call to the main thread. report then uses the selecting flag to send startSelection and
 * endSelection once each per selection, with every non-empty text in between.
 */
package com.valdeza.lib.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Reports the text the user selects in a WebView. support() registers this object as the
 * JavaScript interface "TextSelection"; when a touch ends, the page is asked for its selection
 * and calls TextSelection.selectionChanged(text), which the listener receives on the main thread
 * (startSelection before the first text, endSelection once the selection is empty again).
 */
public class TextSelectionSupport implements View.OnTouchListener {

    static final String JS_NAME = "TextSelection";
    /**
     * String() turns the Selection object into its text, which is empty when nothing is selected.
     */
    private static final String REPORT_SELECTION =
            "TextSelection.selectionChanged(String(window.getSelection()));";

    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SelectionListener selectionListener;
    /**
     * True between a startSelection call and its matching endSelection call; report reads and
     * changes it on the main thread.
     */
    private boolean selecting;

    private TextSelectionSupport(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint({"AddJavascriptInterface", "ClickableViewAccessibility"})
    public static TextSelectionSupport support(Activity activity, WebView webView) {
        TextSelectionSupport support = new TextSelectionSupport(webView);
        // The name must match the object the REPORT_SELECTION script calls, or the page cannot
        // reach this bridge.
        webView.addJavascriptInterface(support, JS_NAME);
        webView.setOnTouchListener(support);
        return support;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /** The WebView keeps its own selection across zoom, so there is nothing to move. */
    public void onScaleChanged(float oldScale, float newScale) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            webView.evaluateJavascript(REPORT_SELECTION, null);
        }
        // Returning false lets the WebView handle the touch as well, so its native selection and
        // scrolling keep working.
        return false;
    }

    /** Called by the page's script with its current selection ("" when nothing is selected). */
    @JavascriptInterface
    public void selectionChanged(final String text) {
        // Posting to the main looper keeps the selecting flag and every listener call on a single
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                report(text);
            }
        });
    }

    void report(String text) {
        if (selectionListener == null) {
            return;
        }
        // A whitespace-only selection counts as empty: it ends an open selection and is dropped
        // when none is open.
        if (text == null || text.trim().length() == 0) {
            if (selecting) {
                selecting = false;
                selectionListener.endSelection();
            }
            return;
        }
        if (!selecting) {
            selecting = true;
            selectionListener.startSelection();
        }
        selectionListener.selectionChanged(text.trim());
    }

    public interface SelectionListener {
        void startSelection();

        void selectionChanged(String text);

        void endSelection();
    }
}
