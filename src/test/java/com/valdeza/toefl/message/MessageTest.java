/*
 * Checks the home tab's message categories, and the screen each kind of message opens, against
 * messages, invites, classes and homework seeded into the server store. unread reads the counts
 * from LocalMessageStore and checks that every shown row belongs to it. row finds a category row
 * by its name, and openFromList goes through the category's list screen to a message's detail.
 * Tests that revisit the home tab pause and resume its controller, then poll until the reloaded
 * counts arrive.
 */
package com.valdeza.toefl.message;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.message.MessageCategory;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.homework.HwResultActivity;
import com.valdeza.toefl.ui.activity.message.AppBrowerActivity;
import com.valdeza.toefl.ui.activity.message.InviteMessageDetailActivity;
import com.valdeza.toefl.ui.activity.message.MessageListActivity;
import com.valdeza.toefl.ui.activity.message.SystemMessageDetailActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

import server.Store;

/** The home tab's message categories with unread counts, and where each kind of message leads. */
@RunWith(AppTestRunner.class)
public class MessageTest {
	@Before
	public void setUp() {
		allowAll();
	}

	/**
	 * Finds a stored message by id under the store lock. A missing id fails the test rather than
	 * returning null.
	 */
	static Store.Msg msg(long id) {
		synchronized (store()) {
			for (Store.Msg m : store().messages) if (m.id == id) return m;
		}
		throw new AssertionError("no message " + id);
	}

	/** Category title shown on the home tab -> its unread count, as the app keeps them. */
	static Map<String, Integer> unread(RecyclerView list) throws Exception {
		// Keyed by each category's content text, which is its newest message's text. For example,
		// two system messages are keyed under the second one's text, with a count of 2.
		Map<String, Integer> m = new LinkedHashMap<>();
		for (MessageCategory c : LocalMessageStore.getInstance().getMessageCategories()) m.put(c.messageContent, c.unReadCount);
		// Every visible row's content text must be one of the keys, which ties the counts to what
		// the screen shows.
		for (int i = 0; i < list.getChildCount(); i++)
			assertTrue(m.containsKey(((TextView) list.getChildAt(i).findViewById(R.id.tv_main_message_content)).getText().toString()));
		return m;
	}

	static ActivityController<MainActivity> home(int categories) {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		RecyclerView list = main.get().findViewById(R.id.recycler_view);
		// Waits for the expected number of category rows, then asserts it, so a timeout fails here
		// instead of later.
		settleUntil(() -> list.getChildCount() == categories, 5000);
		assertEquals(categories, list.getChildCount());
		return main;
	}

	static View row(RecyclerView list, String category) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i).findViewById(R.id.main_left_menu_button)).getText().toString().equals(category))
				return list.getChildAt(i);
		throw new AssertionError("no category " + category);
	}

	/** Opens the n-th message of the list screen the category row started. */
	static Intent openFromList(View categoryRow, int n) {
		categoryRow.performClick();
		Intent i = nextStarted(1000);
		assertEquals(MessageListActivity.class.getName(), i.getComponent().getClassName());
		ListView lv = open(i).findViewById(R.id.listview_message);
		settleUntil(() -> lv.getChildCount() > n, 1000);
		// List positions run one ahead of the message index, so message n is clicked at position n
		// + 1.
		lv.performItemClick(lv.getChildAt(n + 1), n + 1, 0);
		return nextStarted(1000);
	}

	@Test
	public void categoriesShowUnreadCountsAndAnInviteIsAccepted() throws Exception {
		long uid = member("13900000520").userId;
		long cid = store().addClass("T5M0", "T5邀请班", "钱老师", "T5学校");
		long invite = store().invite(uid, cid);
		store().message(uid, 5, "系统通知", "今晚维护", null, null);
		store().message(uid, 5, "系统通知", "明早升级", null, null);
		ActivityController<MainActivity> main = home(2);
		RecyclerView list = main.get().findViewById(R.id.recycler_view);
		Map<String, Integer> counts = unread(list);
		assertEquals(Integer.valueOf(1), counts.get("钱老师 邀请你加入 T5邀请班"));
		assertEquals(Integer.valueOf(2), counts.get("明早升级"));

		Intent detail = openFromList(row(list, "邀请消息"), 0);
		assertEquals(InviteMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		Activity invitation = open(detail);
		assertEquals("班级邀请", ((TextView) invitation.findViewById(R.id.tv_title)).getText().toString());
		// btn_2 accepts the invite. The server then records dealResult 1, marks the invite read
		// and adds the user to the class.
		invitation.findViewById(R.id.btn_2).performClick();
		settleUntil(invitation::isFinishing, 3000);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, msg(invite).dealResult);
		assertTrue(msg(invite).read);
		synchronized (store()) {
			assertTrue(store().classes.get(cid).members.containsKey(uid));
		}

		// back on the home tab the server sends only what is unread; the invite's count is gone
		main.pause().resume();
		settleUntil(() -> {
			try {
				return unread(list).get("钱老师 邀请你加入 T5邀请班") == 0;
			} catch (Exception e) {
				// A failed read counts as not yet, so polling goes on.
				return false;
			}
		}, 3000);
		assertEquals(Integer.valueOf(0), unread(list).get("钱老师 邀请你加入 T5邀请班"));
		// The system category keeps its two unread messages, since only the invite was acted on.
		assertEquals(Integer.valueOf(2), unread(list).get("明早升级"));
	}

	@Test
	public void rejectedInviteIsShownAsRejected() throws Exception {
		long uid = member("13900000521").userId;
		long cid = store().addClass("T5M1", "T5拒绝班", "孙老师", "T5学校");
		long invite = store().invite(uid, cid);
		RecyclerView list = home(1).get().findViewById(R.id.recycler_view);
		Intent detail = openFromList(row(list, "邀请消息"), 0);
		Activity invitation = open(detail);
		// btn_1 rejects the invite: dealResult becomes -1 and no membership is added.
		invitation.findViewById(R.id.btn_1).performClick();
		settleUntil(invitation::isFinishing, 3000);
		assertEquals(-1, msg(invite).dealResult);
		synchronized (store()) {
			assertFalse(store().classes.get(cid).members.containsKey(uid));
		}
		// Reopening the same detail intent shows the settled state: the accept button hidden and
		// the third button labelled as rejected.
		Activity again = open(detail);
		assertEquals(View.GONE, again.findViewById(R.id.btn_2).getVisibility());
		assertEquals("已拒绝", ((TextView) again.findViewById(R.id.btn_3)).getText().toString());
	}

	@Test
	public void systemMessageIsShownAndMarkedRead() throws Exception {
		long uid = member("13900000522").userId;
		long id = store().message(uid, 5, "系统通知", "今晚维护", null, null).id;
		RecyclerView list = home(1).get().findViewById(R.id.recycler_view);
		Intent detail = openFromList(row(list, "系统通知"), 0);
		assertEquals(SystemMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		Activity shown = open(detail);
		assertEquals("今晚维护", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
		// Opening the detail marks the message read on the server, and the local unread total
		// follows it to zero.
		settleUntil(() -> msg(id).read, 3000);
		assertTrue(msg(id).read);
		assertEquals(0, LocalMessageStore.getInstance().getUnreadCount());
	}

	@Test
	public void homeworkMessageOpensTheTestOrTheResultAndOtherKindsTheBrowser() throws Exception {
		long uid = member("13900000523").userId;
		long cid = store().addClass("T5M3", "T5作业班", "周老师", "T5学校");
		// The user is made a member so that homework assigned to the class reaches them as a
		// message.
		synchronized (store()) {
			store().classes.get(cid).members.put(uid, "学生");
		}
		long jobId = store().assignHomework(cid, "消息作业", 51, 110101);
		// A message of kind 3 carrying a link, which forms the second category.
		store().message(uid, 3, "考试资讯", "报名开始", null, "http://www.example.com/news");
		ActivityController<MainActivity> main = home(2);
		RecyclerView list = main.get().findViewById(R.id.recycler_view);

		// While the homework is not done, its row opens the test itself, carrying a QuestionRecord
		// for the job's work.
		row(list, "作业消息").performClick();
		Intent test = nextStarted(3000);
		assertEquals(NewTopicRootActivity.class.getName(), test.getComponent().getClassName());
		QuestionRecord record = test.getParcelableExtra("question_record");
		long wkId;
		// The job's work is found by job id, then committed and marked in the store, which changes
		// where the row leads next.
		synchronized (store()) {
			Store.Job job = null;
			for (Store.Job j : store().jobs) if (j.jobId == jobId) job = j;
			wkId = job.wkId;
			store().works.get(wkId).committed = true;
			store().mark(wkId, 0, "25", "不错");
		}
		assertEquals(wkId, record.wkId);
		// Waits for this user's message with y of 7 to be marked read now that the test has been
		// opened.
		settleUntil(() -> {
			synchronized (store()) {
				return store().messages.stream().filter(m -> m.userId == uid && m.y == 7).findFirst().get().read;
			}
		}, 3000);

		// Coming back to the home tab reloads the categories, and the poll waits for the unread
		// total to reach 2.
		main.pause().resume();
		settleUntil(() -> {
			try {
				return LocalMessageStore.getInstance().getUnreadCount() == 2;
			} catch (Exception e) {
				return false;
			}
		}, 3000);
		row(list, "作业消息").performClick();
		Intent result = nextStarted(3000);
		assertEquals(HwResultActivity.class.getName(), result.getComponent().getClassName());
		// The result screen receives a jobStatus of 5 for the committed, marked work.
		assertEquals(5, result.getIntExtra("jobStatus", 0));

		// The link message opens the in-app browser on its URL.
		row(list, "考试资讯").performClick();
		Intent page = nextStarted(1000);
		assertEquals(AppBrowerActivity.class.getName(), page.getComponent().getClassName());
		AppBrowerActivity browser = open(page);
		WebView web = browser.findViewById(R.id.webview);
		assertEquals("http://www.example.com/news", shadowOf(web).getLastLoadedUrl());
		// back on the first page closes the browser
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(browser.isFinishing());
	}
}
