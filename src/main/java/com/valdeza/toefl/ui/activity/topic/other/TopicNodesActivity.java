/*
 * Note screen for one question. On start it loads the user's existing note and fills the text box
 * and importance rating, and the save button sends the edited note back. Control runs through
 * TopicNodesHandler: message 1 calls loadNote, and NodesLoadCallback stores the fetched note in
 * the note field. Message 2 validates the text before saveNote, whose NodesSaveCallback answers
 * with message 5 or 6.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.nodes.dto.NodesAddEditReq;
import com.valdeza.toefl.model.nodes.dto.NodesAddEditResp;
import com.valdeza.toefl.model.nodes.dto.NodesListReq;
import com.valdeza.toefl.model.nodes.dto.NodesListResp;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TopicNodesActivity extends BaseActivity {
    public static final String TAG = TopicNodesActivity.class.getSimpleName();

    @ViewInject(R.id.layout_common_title)
    CustomTitleView titleView;

    @ViewInject(R.id.et_nodes)
    EditText contentEdit;

    @ViewInject(R.id.tv_node_word_number)
    TextView wordCountView;

    @ViewInject(R.id.bar_importance_Level)
    RatingBar importanceBar;

    Handler handler = new TopicNodesHandler(this);
    /**
     * Holds the first note returned by the load request, or null when none was found; saveNote
     * uses it to choose between adding and editing.
     */
    NodesListResp note;

    private long questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_nodes);
        // A missing queId extra gives 0.
        questionId = getIntent().getLongExtra("queId", 0);
        // Runs after setContentView, so the annotated views exist when fields are bound; they are
        // used right below.
        x.view().inject(this);

        titleView.setTitleText(R.string.topic_nodes);
        titleView.setRightTextButton(R.string.save);
        titleView.setRightTextButtonClickListener(new TopicNodesSaveListener(this));
        titleView.setLeftImgButtonClickListener(new TopicNodesBackListener(this));

        contentEdit.addTextChangedListener(new TopicNodesWordCounter(this));

        // Loading is posted as a message instead of being called directly, so it runs after
        // onCreate has returned.
        handler.sendEmptyMessage(1);
    }

    public void loadNote(){
        NodesListReq req = new NodesListReq();
        req.contentId = String.valueOf(this.questionId);
        req.pageCount = 1;
        req.startIndex= 0;

        // The reply is requested as plain String, so NodesLoadCallback can parse the JSON list
        // itself.
        ApiClient.getInstance().requestMoAsync("rest/queNoteQs", req, new NodesLoadCallback(this), String.class);
    }

    public void saveNote(){
        showProgress();
        NodesListReq req = new NodesListReq();
        req.contentId = String.valueOf(this.questionId);
        req.pageCount = 1;
        req.startIndex= 0;

        NodesSaveCallback nodesSaveTask = new NodesSaveCallback(this);

        NodesAddEditReq ar = new NodesAddEditReq();
        ar.content =  contentEdit.getText().toString();
        ar.contentId = this.questionId;
        // The float rating is truncated to an int, so 3.5 stars is saved as 3.
        ar.importLevel = (int)importanceBar.getRating();
        // A missing note, or one with empty content, goes to the add endpoint. Otherwise the
        // existing noteId is sent with the edit request.
        if(this.note == null || TextUtils.isEmpty(this.note.content)){
            ApiClient.getInstance().requestMoAsync("rest/queNoteAdd",  ar, nodesSaveTask, NodesAddEditResp.class);
        }else{
            ar.noteId = this.note.noteId;
            ApiClient.getInstance().requestMoAsync("rest/queNoteEdit",  ar, nodesSaveTask, NodesAddEditResp.class);
        }
    }
}
