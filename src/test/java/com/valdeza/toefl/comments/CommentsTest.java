package com.valdeza.toefl.comments;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.set.CommentsActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.fragment.setting.CommentsRecievedFragment;
import com.valdeza.toefl.ui.fragment.setting.CommentsSentFragment;

import server.Store;

/** The comments received and sent, reached from the Me tab's settings, each reopening its question. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommentsTest {
	@Before
	public void setUp() {
		// Resets the app's process-wide singletons and grants permissions, so each test starts as
		// a new process would.
		allowAll();
	}

	/**
	 * Incremented before use, so the first comment gets 9054001; being static, ids keep rising
	 * across both tests in one run.
	 */
	static long seq = 9054000;

	/** A comment of a user on a question, replying to another user's comment when to != null. */
	static Store.Comment comment(long userId, long queId, String text, Store.Comment to) {
		Store s = store();
		// Locks the store while it is changed, as TestSupport's committedWork does.
		synchronized (s) {
			Store.Comment c = new Store.Comment();
			c.discussionId = ++seq;
			c.userId = userId;
			c.topicId = queId;
			c.topicType = 11;
			c.disContent = text;
			c.timeDiscussion = "2025-04-01 09:00:00";
			// A reply carries the id and author of the comment it answers; that makes it a
			// received comment for that author, as the first test shows.
			if (to != null) {
				c.idReply = to.discussionId;
				c.replyUserId = to.userId;
			}
			s.comments.add(c);
			return c;
		}
	}

	static CommentsActivity commentsFromSettings() {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.setting).performClick();
		// The Me page loads after the tab click, so its title bar may not exist yet; waiting for
		// history_exercise ensures img_btn_right can be found.
		settleUntil(() -> main.findViewById(R.id.history_exercise) != null, 2000);
		main.findViewById(R.id.title).findViewById(R.id.img_btn_right).performClick();
		// Robolectric only records started activities, so each next screen is built from the
		// recorded intent.
		Activity settings = open(nextStarted(1000));
		settings.findViewById(R.id.comments).performClick();
		Intent i = nextStarted(1000);
		assertEquals(CommentsActivity.class.getName(), i.getComponent().getClassName());
		return open(i);
	}

	static RecyclerView page(CommentsActivity a, int page) {
		// Page 0 is the received list; any other number means the sent list.
		Class<?> c = page == 0 ? CommentsRecievedFragment.class : CommentsSentFragment.class;
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (c.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
		throw new AssertionError("no page " + page);
	}

	static int rows(RecyclerView list) {
		int n = 0;
		// Counts only children holding content_reply, so the load-more footer is left out: ten
		// comment rows plus a footer give 10.
		for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.content_reply) != null) n++;
		return n;
	}

	/** The text the list shows in its place when it is empty ("" while it has rows). */
	static String emptyText(RecyclerView list) {
		// Expects the empty-state TextView to be the list's sibling at index 1; isShown is false
		// unless it and its ancestors are visible.
		TextView empty = (TextView) ((ViewGroup) list.getParent()).getChildAt(1);
		return empty.isShown() ? empty.getText().toString() : "";
	}

	static void tab(CommentsActivity a, String title) {
		// The tab strip's first child holds the tab views; the 100 ms settle lets the pager switch
		// pages.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.comments_tab)).getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) tabs.getChildAt(i).performClick();
		settle(100);
	}

	@Test
	public void receivedAndSentCommentsReopenTheirQuestion() {
		member("13900000540");
		long me = store().user("13900000540").userId;
		// One comment by me and one reply to it on 110101, then a second comment of mine on
		// 120101: received shows 1 row, sent shows 2.
		long other = store().addUser("13900000549", "123456", "同学甲");
		Store.Comment mine = comment(me, 110101, "第一题选B", null);
		comment(other, 110101, "同意你的看法", mine);
		comment(me, 120101, "听力第一题太快了", null);
		CommentsActivity a = commentsFromSettings();
		RecyclerView received = page(a, 0);
		// Rows arrive asynchronously, so the test waits first and then asserts, which gives a
		// clear failure.
		settleUntil(() -> rows(received) == 1, 3000);
		assertEquals(1, rows(received));
		assertEquals("同学甲 回复了我", text(received.getChildAt(0), R.id.user_reply));
		assertEquals("同意你的看法", text(received.getChildAt(0), R.id.content_reply));
		received.getChildAt(0).performClick();
		Intent question = nextStarted(500);
		assertEquals(NewTopicRootActivity.class.getName(), question.getComponent().getClassName());
		QuestionRecord record = question.getParcelableExtra("question_record");
		assertEquals("666", record.wkType);
		assertEquals(110101, record.mQuestionDetails.get(0).queId);

		tab(a, "发出的评论");
		RecyclerView sent = page(a, 1);
		settleUntil(() -> rows(sent) == 2, 3000);
		assertEquals("听力第一题太快了", text(sent.getChildAt(0), R.id.content_reply));
		assertEquals("发表了新评论", text(sent.getChildAt(0), R.id.user_reply));
		sent.getChildAt(0).performClick();
		assertEquals(120101, ((QuestionRecord) nextStarted(500).getParcelableExtra("question_record")).mQuestionDetails.get(0).queId);
	}

	@Test
	public void longListLoadsMoreAndEmptyTabsSaySo() {
		member("13900000541");
		long me = store().user("13900000541").userId;
		Store.Comment mine = comment(me, 110102, "我的评论", null);
		long other = store().addUser("13900000548", "123456", "同学乙");
		// Eleven replies are more than the first page's 10, so the list ends with a "查看更多" footer.
		for (int i = 0; i < 11; i++) comment(other, 110102, "回复" + i, mine);
		CommentsActivity a = commentsFromSettings();
		RecyclerView received = page(a, 0);
		settleUntil(() -> rows(received) == 10, 3000);
		assertEquals(10, rows(received));
		TextView more = received.findViewById(R.id.load_text);
		assertEquals("查看更多", more.getText().toString());
		// a next page that fails leaves the comments shown and offers the page again
		serverDown(() -> {
			((View) more.getParent()).performClick();
			assertTrue(settleUntil(() -> getString(R.string.load_more_failed).contentEquals(more.getText()), 3000));
		});
		// The failed request adds no rows and leaves the existing ones in place.
		assertEquals(10, rows(received));
		((View) more.getParent()).performClick();
		settleUntil(() -> rows(received) == 11, 3000);
		assertEquals(11, rows(received));
		assertNull(received.findViewById(R.id.load_text));

		// Logs in a user with no comments; both fragments exist without switching tabs, so each
		// page's empty text can be read.
		member("13900000547");
		CommentsActivity empty = commentsFromSettings();
		settleUntil(() -> emptyText(page(empty, 0)).startsWith("还没有") && emptyText(page(empty, 1)).startsWith("还没有"), 3000);
		assertEquals("还没有收到评论", emptyText(page(empty, 0)));
		assertEquals("还没有发出评论", emptyText(page(empty, 1)));
	}
}
