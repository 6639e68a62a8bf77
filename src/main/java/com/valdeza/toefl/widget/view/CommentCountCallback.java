/*
 * Takes a question's comment list as raw JSON, turns it into a CommentListResp and passes it to
 * the owning TopicBottomLayout. When the request fails, the count label falls back to "0".
 */
package com.valdeza.toefl.widget.view;

import com.valdeza.toefl.model.comment.dto.CommentListResp;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.util.AsyncCallback;

class CommentCountCallback extends AsyncCallback {

    final TopicBottomLayout layout;

    CommentCountCallback(TopicBottomLayout tbl) {
        layout = tbl;
    }

    @Override
    protected void onSuccess(Object response) {
        handleCommentJson((String) response);
    }

    /**
     * The request is made with String.class, so the JSON text arrives unparsed and is converted
     * here. showCommentCount then ignores a null response or one without data.
     */
    protected void handleCommentJson(String json) {
        CommentListResp resp = ApiClient.getInstance().parseJson(json, CommentListResp.class);
        layout.showCommentCount(resp);
    }

    @Override
    protected void onFailure(String message) {
        layout.commentCountView.setText("0");
    }

}
