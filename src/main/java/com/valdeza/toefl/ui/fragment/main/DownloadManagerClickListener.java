/*
 * Leaves the member check to the UserStateHolder singleton and passes it the fragment's activity,
 * read at click time, so the listener can be built before the fragment is attached.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.view.View;

import com.valdeza.toefl.transaction.update.UserStateHolder;

/**
 * Title button of the TPO page: opens the download manager for a member, the login screen
 * otherwise.
 */
class DownloadManagerClickListener implements View.OnClickListener {
    final ExerciseFragment fragment;

    DownloadManagerClickListener(ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserStateHolder.getInstance().downloadManager(fragment.getActivity());
    }
}
