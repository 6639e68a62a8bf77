package com.valdeza.toefl.ui.activity.topic.comment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {

	final TopicCommentListActivity activity;
	
	CommentTextWatcher(TopicCommentListActivity topicCommentListActivity) {
		activity = topicCommentListActivity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 修改已经存在的回复前缀则移除该前缀
		if (!TextUtils.isEmpty(s) && (start > 0)
				&& (start < activity.replyPrefixLength)) {
			// The edit replaced before characters at start with count; the text after the prefix
			// follows it, or follows what the edit put in where it reached past the prefix.
			activity.removeReplyPrefix(Math.min(s.length(), Math.max(start + count,
					activity.replyPrefixLength - before + count)));
		}
		activity.updateWordCount();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

}
