/*
 * Click handler for the homework list's failure tip; a click reloads the fragment that the failing
 * callback belongs to.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.view.View;

class HomeworkListRetryListener implements View.OnClickListener {
    final HomeworkListCallback callback;

    HomeworkListRetryListener(HomeworkListCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.reload();
    }
}
