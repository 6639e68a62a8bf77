/*
 * Message handler that drives the note screen by switching on msg.what. Message 1 loads the note,
 * and 2 checks and then saves it. Message 3 shows a note from msg.obj, and 4 and 6 show the
 * download failure toast. Message 5 confirms the save and closes the screen.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.nodes.dto.NodesListResp;

class TopicNodesHandler extends Handler{
    final TopicNodesActivity activity;
    TopicNodesHandler(TopicNodesActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1:
                activity.showProgress();
                activity.loadNote();
                break;
            case 2:
                // Rejects text that is empty or only whitespace; the trim check catches input such
                // as three spaces, which isEmpty alone would let through.
                if(TextUtils.isEmpty(activity.contentEdit.getText().toString())||
                        activity.contentEdit.getText().toString().trim().length() == 0){
                    ErrorUtil.makeToast(activity, R.string.topic_node_cant_null);
                }else{
                    activity.showProgress();
                    activity.saveNote();
                }
                break;
            case 3:
                activity.hideProgress();
                NodesListResp note = ((NodesListResp)msg.obj);
                // A null note leaves the current text and rating as they are.
                if(note!=null) {
                    activity.contentEdit.setText(note.content);
                    activity.importanceBar.setRating(note.importLevel);
                }
                break;
            case 4:
                activity.hideProgress();
                ErrorUtil.makeToast(activity, R.string.download_failed);
                break;
            case 5:
                activity.hideProgress();
                ErrorUtil.makeToast(activity, R.string.save_success);
                activity.finish();
                break;
            case 6:
                activity.hideProgress();
                ErrorUtil.makeToast(activity, R.string.download_failed);
                break;
        }
    }
}
