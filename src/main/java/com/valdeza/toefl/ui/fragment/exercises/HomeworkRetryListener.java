/*
 * Click handler that reloads the homework list fragment; it holds the fragment directly rather
 * than a callback.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.view.View;

class HomeworkRetryListener implements View.OnClickListener{
    final HomeworkListFrament fragment;

    HomeworkRetryListener(HomeworkListFrament fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
