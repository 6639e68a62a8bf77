/*
 * Enables the activity's start button exactly when the reported selection state says at least one
 * item is selected.
 */
package com.valdeza.toefl.ui.activity.topic.download;

class ButtonToggler implements UnDownLoadActivity.SelectChangeListener {
    final UnDownLoadActivity activity;

    ButtonToggler(UnDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(boolean hasSelection) {
        activity.startButton.setEnabled(hasSelection);
    }
}
