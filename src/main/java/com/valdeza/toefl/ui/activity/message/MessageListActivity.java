/*
 * Lists the stored messages of the type given by the "messageType" extra and opens a detail screen
 * for a tapped row. MessageListHandler fills the adapter from LocalMessageStore. It is registered
 * on MessageBus under key 21 from onCreate to onDestroy and asked to reload on every onResume, so
 * the list is refreshed when the user comes back from a detail screen. Type 1 rows open
 * InviteMessageDetailActivity and every other type opens SystemMessageDetailActivity, both given
 * the row's messageId.
 */
package com.valdeza.toefl.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.lib.widget.listview.RefreshListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.message.MessageCenter;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.adapter.message.MessageCenterAdapter;

public class MessageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	protected static final String TAG = MessageListActivity.class
			.getSimpleName();
	CustomTitleView titleView;
	RefreshListView listView;
	private View loadingLayout;
	private TextView loadingText;
	MessageCenterAdapter adapter;
	int messageType;
	Handler handler = new MessageListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_listview);
		messageType = getIntent().getIntExtra("messageType", 0);
		titleView = (CustomTitleView) findViewById(R.id.layout_title);
		// Type 5 uses the system-notification title and 1 the invite title; anything else,
		// including the default 0, uses the message-center title.
		if (messageType == 5) {
			titleView.setTitleText(R.string.message_system_notification);
		} else if (messageType == 1) {
			titleView.setTitleText(R.string.message_invite);
		} else {
			titleView.setTitleText(R.string.message_center);
		}
		titleView
				.setLeftImgButtonClickListener(new MessageListBackListener(this));
		listView = (RefreshListView) findViewById(R.id.listview_message);
		adapter = new MessageCenterAdapter(this, messageType);
		loadingLayout = (LinearLayout) findViewById(R.id.loadinglayout);
		loadingText = (TextView) findViewById(R.id.loading_textview);
		loadingText.setText(R.string.empty);
		// While the adapter is empty the list shows loadingLayout, whose text is set to the
		// empty-list string.
		listView.setEmptyView(loadingLayout);
		listView.setAdapter(adapter);
		// 0 is a transparent cache colour hint.
		listView.setCacheColorHint(0);
		listView.removeFootView();
		listView.setOnItemClickListener(this);
		MessageBus.registerHandler(21, handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageBus.unregisterHandler(21, handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts the list header, so the adapter index is one less
		MessageCenter message = adapter.getMessage(position - 1);
		if (messageType == 1
				&& message != null) {
			Intent intent = new Intent();
			intent.setClass(MessageListActivity.this,
					InviteMessageDetailActivity.class);
			// messageId is put as a long, matching the getLongExtra reads in both detail screens.
			intent.putExtra("messageId", message.messageId);
			startActivity(intent);
		} else if (message != null) {
			Intent intent = new Intent();
			intent.putExtra("messageId", message.messageId);
			intent.setClass(MessageListActivity.this,
					SystemMessageDetailActivity.class);
			startActivity(intent);
		}
	}

}
