/*
 * Turns a TextView into a page of pressable words. All touches go to a GestureDetector. A long
 * press maps the finger to a text offset, expands it to a word, highlights it with one shared span
 * and hands it to the TextSelectedCallback. A single tap climbs the parents to the nearest
 * AdapterView and performs an item click for the row that holds this view.
 */
package com.valdeza.lib.widget.textview;

import android.content.Context;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * TextView in which a long press selects the word under the finger: the word is highlighted and
 * reported to the TextSelectedCallback. A short tap is passed on as a click on the list row that
 * holds this view (or as a click on this view when it is not in a list).
 */
public class TextPage extends TextView {

    private static final int HIGHLIGHT = 0x6633B5E5;

    private final GestureDetector gestureDetector;
    /**
     * A single span object, so setting it again moves the highlight instead of adding a second
     * one.
     */
    private final BackgroundColorSpan selectionSpan = new BackgroundColorSpan(HIGHLIGHT);
    private TextSelectedCallback textSelectedCallback;

    public TextPage(Context context) {
        this(context, null);
    }

    public TextPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down claims the gesture; otherwise the view would get no
                // further events and no tap or long press would be detected.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                clickRow();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                selectWordAt(e.getX(), e.getY());
            }
        });
    }

    public void setTextSelectedCallback(TextSelectedCallback callback) {
        textSelectedCallback = callback;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // spannable, so that the selected word can be highlighted
        super.setText(text, BufferType.SPANNABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TextView's own touch handling is never called, so touches drive only the detector's
        // callbacks.
        return gestureDetector.onTouchEvent(event);
    }

    void selectWordAt(float x, float y) {
        CharSequence text = getText();
        int offset = getOffsetForPosition(x, y);
        // An offset equal to the length is accepted; it lies just past the last character, and the
        // left scan can still find a word ending there.
        if (offset < 0 || offset > text.length()) {
            return;
        }
        int start = offset;
        int end = offset;
        // Expands over letters, digits, apostrophes and hyphens: pressing inside well in "it's
        // well-known" selects well-known.
        while (start > 0 && isWordChar(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && isWordChar(text.charAt(end))) {
            end++;
        }
        // A press on a space or punctuation gives an empty range and selects nothing.
        if (start == end) {
            return;
        }
        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(selectionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSelectedCallback != null) {
            textSelectedCallback.selectedText(text.subSequence(start, end).toString());
        }
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '\'' || c == '-';
    }

    private void clickRow() {
        View row = this;
        ViewParent parent = getParent();
        // Stops when the parent is the AdapterView, so row ends as that list's direct child, which
        // is the view getPositionForView expects.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        } else {
            performClick();
        }
    }
}
