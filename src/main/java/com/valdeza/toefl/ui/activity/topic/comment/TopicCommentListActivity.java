/*
 * Shows the comments of one topic, whose id comes from the intent extra "queId", in a
 * pull-to-refresh list, and lets the user post a comment or reply to a tapped one. A load sends a
 * paged request whose callback posts the result on MessageBus channel 614 to CommentHandler, which
 * fills the adapter and updates the total and the footer. The listener classes and the handler
 * read and write this activity's package-private fields, so replyToId, replyPrefix,
 * replyPrefixLength and wordCount are shared among them. A reply starts when a tapped item puts
 * "@nick:" in the box; an edit inside that prefix makes the text watcher call removeReplyPrefix.
 */
package com.valdeza.toefl.ui.activity.topic.comment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.widget.listview.RefreshListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.comment.Comment;
import com.valdeza.toefl.model.comment.dto.CommentListPage;
import com.valdeza.toefl.model.comment.dto.CommentListReq;
import com.valdeza.toefl.model.comment.dto.CommentQuetionReq;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.adapter.question.CommentAdapter;
import com.valdeza.toefl.util.ApiClient;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 话题评论列表界面
 */
public class TopicCommentListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RefreshListView.IOnLoadMoreListener, RefreshListView.IOnRefreshListener {

	public final static String TAG = TopicCommentListActivity.class
			.getSimpleName();

	@ViewInject(R.id.layout_common_title)
	CustomTitleView titleView;
	@ViewInject(R.id.lv_comment)
	RefreshListView commentListView;

	/**
	 * Created in onCreate. The handler and OnLoadMore read its count as the number of comments
	 * loaded so far.
	 */
	CommentAdapter commentAdapter;
	
	//评论
	@ViewInject(R.id.et_comment_content)
	EditText commentEditText;
	@ViewInject(R.id.tv_comment_word_number)
	TextView wordCountText;
	@ViewInject(R.id.tv_total_comment_number)
	TextView totalCountText;
	@ViewInject(R.id.layout_total_comment_number)
	LinearLayout totalCountLayout;
	@ViewInject(R.id.layout_comment_word_number)
	RelativeLayout wordCountLayout;
	@ViewInject(R.id.btn_comment_send)
	Button sendButton;
	
	//加载提示
	@ViewInject(android.R.id.empty)
    TextView emptyView;

	//主题id
	long topicId;
	//被回复评论id
	long replyToId;
	//总评论数
	int totalComments = 0;
	//回复前缀长度
	int replyPrefixLength = 0;
	//回复前缀
	String replyPrefix = "";
	/**
	 * Characters typed after the reply prefix. It stays 0 when only the prefix or whitespace is
	 * present, and the send step rejects 0.
	 */
	int wordCount = 0;

	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the activity
	 * and exists before onCreate hands it to listeners.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CommentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_comment_list);
		// Defaults to 0 when the extra is absent, and that 0 is sent as the topic id.
		topicId=getIntent().getLongExtra("queId",0L);

		// Views must be injected before the listeners below are attached. The handler is then
		// registered on channel 614, where list results are posted.
		x.view().inject(this);
		// 注册listener
		MessageBus.registerHandler(614, handler);
		
		titleView.setTitleText(R.string.topic_comment_list);
		sendButton.setOnClickListener(new SendClickListener(this));
		titleView.setLeftImgButtonClickListener(new BackClickListener(this));
		commentEditText.setOnFocusChangeListener(new CommentFocusListener(this));
		commentEditText.addTextChangedListener(new CommentTextWatcher(this));
		commentEditText.setOnTouchListener(new CommentTouchListener(this));
		commentAdapter = new CommentAdapter(TopicCommentListActivity.this);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnItemClickListener(this);
		commentListView.setOnRefreshListener(this);
		commentListView.setOnLoadMoreListener(this);
		// Starts with the footer hidden and the refresh header shown, then loads the first page.
		// The handler shows the footer once it knows more comments exist.
		commentListView.hideFootView();
		commentListView.showRefushHeadView();
		OnRefresh();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown so that channel 614 no longer lists this
		// handler.
		MessageBus.unregisterHandler(614, handler);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// 获取点击的评论（列表头部占一个位置）
		final Comment comment = commentAdapter.getComment(position - 1);
		// The adapter index is position minus one because the list header takes a row. A missing
		// comment, or one without sysUser, is ignored.
		if (comment == null || comment.sysUser == null) {
			return;
		}
		// 初始化回复前缀
		replyPrefix = "@" + comment.sysUser.nameNick + ":";
		// Example: nick "x" gives prefix "@x:" of length 3. Any draft is replaced by just the
		// prefix, and the watcher run by setText sees start 0, so it does not cut.
		replyPrefixLength = replyPrefix.length();
		commentEditText.setText(replyPrefix);
		replyToId = comment.discussionId;
		commentEditText.setSelection(replyPrefixLength);

	}

	/**
	 * 更新字数
	 */
	final void updateWordCount() {
		if (commentEditText != null) {
			String value = commentEditText.getText().toString();
			// Only text beyond the prefix counts: "@x:hi" with prefix length 3 gives 5 - 3 = 2,
			// shown as "2/140".
			if (value.replace(replyPrefix, "").trim().length() > 0) {
				wordCount = commentEditText.length() - replyPrefixLength;
				// Above 140, the label keeps its last value while wordCount still holds the larger
				// number.
				if (commentEditText != null && wordCount <= 140) {
					// Clamped at 0 in case the text is shorter than replyPrefixLength.
					if (wordCount < 0) {
						wordCount = 0;
					}
					wordCountText.setText(wordCount
							+ "/140");
				}
			} else {
				wordCount = 0;
				wordCountText.setText(wordCount + "/140");
			}
		}
	}

	/**
	 * 移除评论回复前缀
	 * @param cut where the user's own text, after the edited prefix, now starts
	 */
	public void removeReplyPrefix(int cut) {
		Editable text = commentEditText.getText();
		String quesStr = text.toString();
		// Keeps the text from cut onward. Example: "@x:hi" edited to "@xy:hi" gives a cut of 4,
		// leaving "hi".
		String restHalf = quesStr.substring(cut, text.length());
		// Reply state is cleared before setText, so the watcher run by setText counts words
		// against an empty prefix.
		resetReplyState();
		commentEditText.setText(restHalf);
	}
	
	/**
	 * Bound by xUtils injection to taps on the empty view, which acts as the retry control after a
	 * load error.
	 */
	@Event(value={android.R.id.empty})
	private void onclick(View view){
		switch(view.getId()){
		case android.R.id.empty:
			commentListView.showRefushHeadView();
			OnRefresh();
			break;
		default:
			break;
		}
	}

	final void updateTotalCommentNumber() {
		// Hides the whole count row at 0. Otherwise it formats topic_comment_number with the
		// total.
		if (totalComments == 0) {
			totalCountText.setText("");
			totalCountLayout.setVisibility(View.GONE);
		} else {
			totalCountLayout.setVisibility(View.VISIBLE);
			totalCountText.setText(getString(R.string.topic_comment_number, totalComments));
		}
	}

	/**
	 * 重置回复状态
	 */
	final void resetReplyState() {
		replyPrefixLength = 0;
		replyPrefix = "";
		wordCount = 0;
		// If the box had focus, clearing it also runs CommentFocusListener, which hides the
		// word-count row.
		commentEditText.clearFocus();
	}

	public void loadComments(CommentListReq req) {
		// Asks for the raw String body, which CommentListCallback parses and forwards through
		// MessageBus, so results reach the UI by way of CommentHandler.
		ApiClient.getInstance()
				.requestAsync("other/usAlls", req, new CommentListCallback(this),
						String.class);
	}

	@Override
	public void OnRefresh() {
		// The adapter is emptied at request time, so a refresh that fails leaves no comments and
		// shows the error in the empty view.
		commentAdapter.clearComments();
		final CommentListReq req = new CommentListReq();
		final CommentListPage page= new CommentListPage();
		// pageNum 0 with pageSize 10 asks for the first ten comments.
		page.pageNum=0;
		page.pageSize=10;
		CommentQuetionReq commentQuetionReq=new CommentQuetionReq();
		commentQuetionReq.topicId=topicId;
		req.cond=commentQuetionReq;
		req.page=page;
		loadComments(req);
	}

	@Override
	public void OnLoadMore() {
		final CommentListReq req = new CommentListReq();
		final CommentListPage page= new CommentListPage();
		// pageNum carries the number of comments already loaded, not a page index: with 20 loaded
		// it is 20, where OnRefresh sends 0.
		page.pageNum = commentAdapter.getCount();
		page.pageSize = 10;
		CommentQuetionReq commentQuetionReq=new CommentQuetionReq();
		commentQuetionReq.topicId=topicId;
		req.cond=commentQuetionReq;
		req.page=page;
		loadComments(req);
	}

}
