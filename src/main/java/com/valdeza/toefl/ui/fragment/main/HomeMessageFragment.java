/*
 * Shows the message category list for a signed-in user, or a visitor view for a guest, and sends
 * taps on a category to the matching screen. Creating the fragment starts an update check, and
 * creating the view registers handler on the message bus under key 20, which onDestroy removes.
 * onResume takes the guest path directly and otherwise sends message 1 to handler. A tap reads the
 * stored message for its category and, by message type, opens a homework, marks the message read,
 * opens a message list or opens a web page. The homework path shows a dialog and queries the
 * server for the job before it picks a result screen or a topic screen.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.widget.recyclerview.HorizontalDividerItemDecoration;
import com.valdeza.lib.widget.recyclerview.OnRecyclerViewItemClickListener;
import com.valdeza.lib.widget.recyclerview.SwipeRefreshLoadLayout;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.message.CheckHomeworkReq;
import com.valdeza.toefl.model.message.CheckToeflHomeworkResp;
import com.valdeza.toefl.model.message.MessageCategory;
import com.valdeza.toefl.model.message.MessageCenter;
import com.valdeza.toefl.model.message.PushMessageReq;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.transaction.update.UpdateManager;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.homework.HwResultActivity;
import com.valdeza.toefl.ui.activity.message.AppBrowerActivity;
import com.valdeza.toefl.ui.activity.message.MessageListActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.adapter.message.MessageCategoryAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.VisitorView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("HandlerLeak")
public class HomeMessageFragment extends BaseFragment implements OnRecyclerViewItemClickListener {

    private static final String TAG = HomeMessageFragment.class.getSimpleName();

    @ViewInject(R.id.recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_widget)
    SwipeRefreshLoadLayout refreshLayout;

    @ViewInject(R.id.layout_title)
    CustomTitleView titleView;
    MessageCategoryAdapter messageAdapter;

    @ViewInject(R.id.btn_register)
    Button registerButton;
    @ViewInject(R.id.tv_login)
    TextView loginText;
    @ViewInject(R.id.view_visitor)
    VisitorView visitorView;
    /**
     * Built while the fragment object is constructed, so the label is read through the application
     * context rather than an activity.
     */
    private String[] deleteLabels = {ISATApplication.getInstance().getAppContext()
            .getResources().getString(R.string.message_delete_message)};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment creation, not on each resume; onPause dismisses the update
        // manager's dialog.
        UpdateManager.getInstance().checkUpdate(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // handler stays on the bus under key 20 until onDestroy, across any view rebuilt in
        // between.
        MessageBus.registerHandler(20, handler);
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        // Injection must come before the calls below, which use the injected title, list, refresh
        // and visitor views.
        org.xutils.x.view().inject(this, rootView);
        titleView.hideLeftButtons();
        titleView.setTitleText(R.string.message);
        initRecycler();
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginText.setOnClickListener(new LoginClickListener(this));
        visitorView.withImageResource(R.drawable.ic_vistor_message);
        visitorView.setImageViewClickLister(new VisitorClickListener(this));
    }

    private void initRecycler() {
        refreshLayout.setColorSchemeColors(R.color.general_blue, R.color.general_green,
                R.color.general_yellow, R.color.global_color_red);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        refreshLayout.setLoadMoreListener(new EmptyLoadMoreListener(this));
        // Sets the refresh spinner's end offset to 24 dp converted to pixels; at a display density
        // of 3 that is 72 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.line_gray))
                .size(getResources().getDimensionPixelSize(R.dimen.general_line_height))
                .margin(getResources().getDimensionPixelSize(R.dimen.general_layout_margin_smaller),
                        getResources().getDimensionPixelSize(R.dimen.general_layout_margin_smaller)).build());
        // The fragment is the adapter's click listener, so taps on a category arrive in
        // onItemClick with their adapter position.
        messageAdapter = new MessageCategoryAdapter(getActivity());
        messageAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(messageAdapter);
    }

    /**
     * Sends the own-messages request asynchronously with a new PushMessageReq, and the reply
     * reaches OwnMessagesCallback as a String.
     */
    final void loadMessages() {
        LogUtil.i("loadMessageAsyc");
        PushMessageReq req = new PushMessageReq();
        ApiClient.getInstance().requestMoAsync("rest/getOwnMessages", req, new OwnMessagesCallback(this),
                String.class);
    }


    /**
     * Tied to this fragment; onResume and the message bus both deliver to it.
     */
    Handler handler = new HomeMessageHandler(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guests never send message 1 on resume; they get the visitor view straight away.
        if (UserStateHolder.isGuestState()) {
            refreshVisitorState();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    final void refreshVisitorState() {
        refreshLayout.setVisibility(View.GONE);
        visitorView.setVisibility(View.VISIBLE);
        // Checked again because callers are not limited to guests: only guests get the visitor
        // actions, and anyone else sees the view with actions hidden.
        if (UserStateHolder.isGuestState()) {
            visitorView.showActions();
        } else {
            visitorView.hideActions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("onDestroy");
        MessageBus.unregisterHandler(20, handler);
    }

    @Override
    public void onPause() {
        super.onPause();
        UpdateManager.getInstance().dismissDialog();
    }


    private void queryHomework(MessageCenter messageCenter) {
        CheckHomeworkReq request = new CheckHomeworkReq();
        // cid is parsed as a decimal long; openHomework has already ruled out an empty cid, and a
        // non-numeric one throws NumberFormatException here.
        request.jobId = Long.valueOf(messageCenter.cid);
        // The callback gets the fragment and the tapped message along with the typed
        // CheckToeflHomeworkResp reply.
        ApiClient.getInstance().requestAsync("other/findWkJobInf", request,
                new HomeworkCheckCallback(this, messageCenter),
                CheckToeflHomeworkResp.class);
    }

    void openHomeworkResult(CheckToeflHomeworkResp homework) {
        // A missing reply or a wkid of 0 means no job to open, so only the progress dialog is
        // closed.
        if (homework == null || homework.wkid == 0) {
            dismissDialog();
        } else if (5 == homework.jobstatus || 4 == homework.jobstatus
                || 3 == homework.jobstatus) {
            // Job statuses 3, 4 and 5 go to the result screen with a fixed subject list; any other
            // status, such as 1, opens the topic screen instead.
            Intent intent = new Intent(getActivity(), HwResultActivity.class);
            intent.putExtra("wkId", homework.wkid);
            intent.putExtra("jobName", homework.jobname);
            intent.putExtra("subjects", "R,W,S,L,N");
            intent.putExtra("jobStatus", homework.jobstatus);
            startActivity(intent);
        } else {

            // The topic screen gets the job as a QuestionRecord, with the numeric wtype turned
            // into a string for wkType.
            Intent intent = new Intent(getActivity(), NewTopicRootActivity.class);
            QuestionRecord questionRecord = new QuestionRecord();
            questionRecord.wkId = homework.wkid;
            questionRecord.wkType = String.valueOf(homework.wtype);
            questionRecord.jobName = homework.jobname;
            intent.putExtra("question_record", questionRecord);
            startActivity(intent);
        }
    }

    private void openHomework(MessageCenter messageCenter) {
        // A null message, as left by a failed store lookup in onItemClick, or an empty cid gets a
        // toast and no dialog.
        if (messageCenter == null || TextUtils.isEmpty(messageCenter.cid)) {
            ErrorUtil.makeToast(getContext(), getActivity().getString(R.string.homework_cant_find));
            return;
        }

        // The dialog goes up before the async request so it covers the wait; openHomeworkResult
        // closes it when the reply holds no job.
        showDialog();
        queryHomework(messageCenter);
    }

    private void markMessageRead(MessageCenter category) {
        LocalMessageStore.getInstance().markRead(Long.valueOf(category.messageId), null);
    }

    @Override
    public void onItemClick(View view, int position) {
        MessageCategory category = messageAdapter.getCategory(position);
        // A category with no message index is reported as a server error and nothing is opened.
        if (TextUtils.isEmpty(category.messageIndex)) {
            ErrorUtil.makeToast(getActivity(), R.string.servicer_abnormal);
        } else {
            MessageCenter message = null;
            // If the lookup throws, message stays null and only the stack trace is printed, so a
            // type 7 tap then ends in openHomework's toast.
            try {
                message = LocalMessageStore.getInstance().getMessage(category.messageId);
            } catch (ExecWithErrorCode execWithErrorCode) {
                execWithErrorCode.printStackTrace();
            }
            // Type 7 opens a homework, type 2 only marks the message read, types 5 and 1 open
            // MessageListActivity with the type attached, and every other type opens the
            // category's URL in AppBrowerActivity.
            if (category.messageType == 7) {
                openHomework(message);
            } else if (category.messageType == 2) {
                markMessageRead(category);
            } else if (category.messageType == 5) {
                Intent intent = new Intent();
                intent.putExtra("messageType", category.messageType);
                intent.setClass(getActivity(), MessageListActivity.class);
                startActivity(intent);
            } else if (category.messageType == 1) {
                Intent intent = new Intent();
                intent.putExtra("messageType", category.messageType);
                intent.setClass(getActivity(), MessageListActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("messageType", category.messageType);
                intent.putExtra("messageUrl", category.url);
                intent.setClass(getActivity(), AppBrowerActivity.class);
                startActivity(intent);
            }
        }
    }
}
