/*
 * Click handler for ErrorFragment's reload button that moves the host activity to the next
 * question; it relies on the fragment's activity field having been set in initView.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content;

import android.view.View;

class ErrorReloadListener implements View.OnClickListener {

    final ErrorFragment fragment;

    ErrorReloadListener(ErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.jumpToNextQuestion();
    }
}
