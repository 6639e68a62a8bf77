/*
 * Callback interface receiving the plain text of a long-pressed word.
 */
package com.valdeza.lib.widget.textview;

/**
 * Receives the word selected in a TextPage.
 */
public interface TextSelectedCallback {
    void selectedText(String text);
}
