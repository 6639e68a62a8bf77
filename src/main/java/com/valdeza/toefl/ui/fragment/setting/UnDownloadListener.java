/*
 * Adapts an UnDownloadFragment to UnDownLoadActivity.SelectChangeListener by holding the fragment
 * it was created for, so the activity can report selection changes to it.
 */
package com.valdeza.toefl.ui.fragment.setting;

import com.valdeza.toefl.ui.activity.topic.download.UnDownLoadActivity;

class UnDownloadListener implements UnDownLoadActivity.SelectChangeListener {
    final UnDownloadFragment fragment;

    UnDownloadListener(UnDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
    }

}
