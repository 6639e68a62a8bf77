/*
 * Drives a one-at-a-time fetch of TPO questions: each success turns the result into a
 * DownloadItem, drops its TPO from the activity's tpoList and starts the request for the next one,
 * and the grid receives its items only after the last TPO answers.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import android.view.View;

import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.model.question.TopicIndes;
import com.valdeza.toefl.util.AsyncCallback;

/**
 * Receives the questions of one TPO: they become a grid item with its pages, then the next TPO is
 * asked for; after the last one the grid is shown.
 */
class WorkInfoCallback extends AsyncCallback<TopicIndes> {
    final UnDownLoadActivity activity;
    final TpoInfo tpo;

    WorkInfoCallback(UnDownLoadActivity activity, TpoInfo tpo) {
        this.activity = activity;
        this.tpo = tpo;
    }

    @Override
    protected void onSuccess(TopicIndes result) {
        // A TPO that comes back without questions is left out of the grid.
        if (result != null && result.questions != null) {
            activity.downloadItems.add(new DownloadItem(tpo, result.questions,
                    new QuestionPageBuilder().buildPages(result.questions), String.valueOf(result.wkId)));
        }
        // Removed whether or not questions came back, so tpoList holds only the TPOs not yet
        // answered.
        activity.tpoList.remove(tpo);
        TpoInfo nextTpo = activity.getNextTpo();
        if (nextTpo != null) {
            activity.downloadTpo(nextTpo);
        } else {
            activity.progressContainer.setVisibility(View.GONE);
            activity.adapter.setItems(activity.downloadItems);
            activity.adapter.notifyDataSetChanged();
            if (activity.downloadItems.size() == 0)
                activity.showEmptyState(true);
        }
    }

    @Override
    protected void onFailure(String error) {
        // A failure ends the chain: no further TPO is asked for, and items gathered so far never
        // reach the adapter.
        activity.progressContainer.setVisibility(View.GONE);
        activity.showEmptyState(false);
    }
}
