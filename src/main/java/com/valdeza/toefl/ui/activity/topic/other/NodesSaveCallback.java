/*
 * Reports the outcome of the note add or edit request to TopicNodesHandler, posting message 5 on
 * success and 6 on failure, and hides the progress indicator.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import com.valdeza.toefl.model.nodes.dto.NodesAddEditResp;
import com.valdeza.toefl.util.AsyncCallback;

class NodesSaveCallback extends AsyncCallback<NodesAddEditResp> {
    final TopicNodesActivity activity;
    NodesSaveCallback(TopicNodesActivity activity){
        this.activity = activity;
    }
    @Override
    protected void onSuccess(NodesAddEditResp result) {
        activity.handler.sendEmptyMessage(5);
        activity.hideProgress();
    }

    @Override
    protected void onFailure(String errorMsg) {
        activity.handler.sendEmptyMessage(6);
        activity.hideProgress();
    }
}
