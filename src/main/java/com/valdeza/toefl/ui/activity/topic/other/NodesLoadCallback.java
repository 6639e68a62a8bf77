/*
 * Handles the reply to the note list request. It parses the JSON text into NodesListResp items and
 * copies the first one into the note screen. It hides the progress indicator whether parsing
 * succeeds, finds nothing or throws.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import com.google.gson.Gson;
import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.nodes.dto.NodesListResp;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

class NodesLoadCallback extends AsyncCallback{
    final TopicNodesActivity activity;
    NodesLoadCallback(TopicNodesActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        // TopicNodesActivity.loadNote asks for String.class, so the result arrives as raw JSON
        // text.
        parseNotes((String) result);
    }

    protected void parseNotes(String ret) {
        if (ret != null) {
            try {
                Gson gson = new Gson();
                List<NodesListResp> notes = gson.fromJson(ret,
                        new NodesListTypeToken(this).getType());

                // An empty or missing list leaves activity.note null, which later makes saveNote
                // add a new note instead of editing one.
                if (null != notes && notes.size() > 0) {
                    activity.note = notes.get(0);
                    activity.contentEdit.setText(activity.note.content);
                    activity.importanceBar.setRating(activity.note.importLevel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.hideProgress();

    }

    @Override
    protected void onFailure(String errorMsg) {
        activity.hideProgress();

        //请求笔记失败 提示失败
        ErrorUtil.makeToast(activity, R.string.download_failed);
    }
}
