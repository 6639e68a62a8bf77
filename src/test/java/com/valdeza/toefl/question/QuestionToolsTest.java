/*
 * Tests for the tools around a question page: the word lookup popup opened by a long press, the
 * favourite star, notes, error reports and comments. Each test opens a question page the way the
 * app does, by starting NewTopicRootActivity with a QuestionRecord extra and then opening the page
 * it starts. The helpers click a button on the question bar and open the screen it starts, or
 * simulate a long press at a word's on-screen position. Results are checked in the views, in
 * toasts and in the shared store; every store query holds the store's monitor. tearDown closes any
 * popup that is left open so it stops listening for lookups.
 */
package com.valdeza.toefl.question;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdeza.lib.widget.textview.TextPage;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.favorite.TpoInfoManager;
import com.valdeza.toefl.ui.activity.topic.comment.TopicCommentListActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.activity.topic.other.TopicNodesActivity;
import com.valdeza.toefl.ui.activity.topic.other.TopicReportErrorActivity;
import com.valdeza.toefl.ui.activity.topic.other.TopicReportErrorContentActivity;

import server.Store;

/** Looking up a word on a question page, and the question bar: favourite, notes, report, comments. */
@RunWith(AppTestRunner.class)
public class QuestionToolsTest {
	/**
	 * The question most tests open; favourite() and note() match this id only, so the tests that
	 * use them must open it.
	 */
	static final long QUE = 110101;

	@Before
	public void setUp() {
		allowAll();
	}

	@After
	public void tearDown() {
		// the user closes the word popup (it listens for lookups while shown)
		PopupWindow popup = latestPopup();
		// latestPopup() may return null when a test never opened the word popup.
		if (popup != null) popup.dismiss();
	}

	@Test
	public void selectedWordShowsItsEntryAndIsAddedToNewWords() {
		member("13900000401");
		// a reading test, as the subject list starts it; the user goes on to the first question
		QuestionRecord record = new QuestionRecord();
		record.wkType = "51";
		open(new Intent(RuntimeEnvironment.getApplication(), NewTopicRootActivity.class).putExtra("question_record", record));
		// The root activity only starts the question page, so the test opens that page from the
		// started intent.
		Activity page = open(nextStarted(3000));
		((ViewPager) page.findViewById(R.id.vp_topic_content)).setCurrentItem(2);
		// Question text loads asynchronously, so the test waits until the answer text is in the
		// view tree before measuring where the word lies in it.
		assertTrue(settleUntil(() -> find(page.getWindow().getDecorView(), "Small animals that make limestone") != null, 3000));
		View content = longPressWord(page, "Small animals that make limestone", "limestone");
		assertEquals("limestone", text(content, R.id.tv_english_en));
		// The entry's translation arrives after the popup is shown, so the test polls for it,
		// while the headword is already set when the popup opens.
		assertTrue(settleUntil(() -> "n. 石灰岩".equals(text(content, R.id.layout_tv_chinese_words)), 3000));
		assertEquals("[ˈlaɪmstəʊn]", text(content, R.id.english_en_sound));
		assertEquals("[ˈlaɪmstoʊn]", text(content, R.id.english_us_sound));
		// The new word reaches the store through an asynchronous request, so the test waits for it
		// before reading its fields.
		assertTrue(settleUntil(() -> word("13900000401", "limestone") != null, 3000));
		Store.Word added = word("13900000401", "limestone");
		assertEquals(QUE, added.queId);
		synchronized (store()) {
			// with the test it came from
			assertTrue(store().works.get(added.wkId).queIds.contains(QUE));
		}

		ImageView uk = content.findViewById(R.id.layout_img_english_sound_play);
		uk.performClick();
		// Clicking the sound icon swaps its image for an animation while the sound plays.
		assertTrue(uk.getDrawable() instanceof AnimationDrawable);
		// the sound plays to its end, then the icon is still again
		assertTrue(settleUntil(() -> !(uk.getDrawable() instanceof AnimationDrawable), 4000));
		// closing the popup releases its player
		MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(shadowOf(uk).getOnClickListener(), "owner"), "mediaPlayer");
		latestPopup().dismiss();
		// END is the state a MediaPlayer enters after release(), so this shows that dismissing the
		// popup released the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void wordTheDictionaryLacksIsNotAdded() {
		member("13900000402");
		Activity page = openQuestion(QUE);
		View content = longPressWord(page, "Sand carried by warm currents", "currents");
		assertTrue(settleUntil(() -> getString(R.string.words_do_not_exist).equals(text(content, R.id.layout_tv_chinese_words)), 3000));
		// An absence cannot be polled for, so the test gives any add request time to run before it
		// checks that no word was stored.
		settle(300);
		assertNull(word("13900000402", "currents"));
	}

	@Test
	public void favouriteStarShowsAndTogglesTheState() {
		member("13900000403");
		long user = store().user("13900000403").userId;
		synchronized (store()) {
			Store.Fav f = new Store.Fav();
			f.id = 990000403;
			f.userId = user;
			f.queId = QUE;
			f.timeUpdate = "2026-01-01 10:00:00";
			// The favourite is seeded only on the server side, so the local state must come from
			// the page's own fetch.
			store().favs.add(f);
		}
		Activity page = openQuestion(QUE);
		// the server's state reaches the local favourites
		assertTrue(settleUntil(() -> TpoInfoManager.getInstance().isFavorite(QUE), 3000));
		View star = page.findViewById(R.id.tv_topic_favorties);

		// The question starts as a favourite, so the first tap removes it both in the store and in
		// TpoInfoManager; the second tap below adds it back.
		star.performClick();
		assertTrue(settleUntil(() -> getString(R.string.favorite_cancel_success).equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertFalse(favourite(user));
		assertFalse(TpoInfoManager.getInstance().isFavorite(QUE));

		star.performClick();
		assertTrue(settleUntil(() -> getString(R.string.favorite_success).equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertTrue(favourite(user));
		assertTrue(TpoInfoManager.getInstance().isFavorite(QUE));
	}

	@Test
	public void noteIsSavedThenLoadedAndEdited() {
		member("13900000404");
		long user = store().user("13900000404").userId;
		Activity page = openQuestion(QUE);
		TopicNodesActivity notes = openFrom(page, R.id.tv_topic_nodes);
		// The notes screen is told which question it belongs to through the queId extra; 0 is the
		// default when the extra is missing.
		assertEquals(QUE, notes.getIntent().getLongExtra("queId", 0));
		EditText edit = notes.findViewById(R.id.et_nodes);
		edit.setText("珊瑚礁由小动物形成");
		((RatingBar) notes.findViewById(R.id.bar_importance_Level)).setRating(3);
		notes.findViewById(R.id.btn_right).performClick();
		assertTrue(settleUntil(notes::isFinishing, 3000));
		assertEquals(getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		Store.Note saved = note(user);
		assertEquals("珊瑚礁由小动物形成", saved.content);
		// The 3 set on the rating bar is stored as the note's importance level.
		assertEquals(3, saved.importLevel);

		TopicNodesActivity again = openFrom(page, R.id.tv_topic_nodes);
		EditText edit2 = again.findViewById(R.id.et_nodes);
		assertTrue(settleUntil(() -> "珊瑚礁由小动物形成".equals(edit2.getText().toString()), 3000));
		// The counter shows the loaded note's length against a 500 limit: "珊瑚礁由小动物形成" has 9
		// characters, hence "9/500".
		assertEquals("9/500", text(again.getWindow().getDecorView(), R.id.tv_node_word_number));
		edit2.setText("改过的笔记");
		again.findViewById(R.id.btn_right).performClick();
		assertTrue(settleUntil(again::isFinishing, 3000));
		assertEquals("改过的笔记", note(user).content);
		// The edited note keeps the same noteId, so saving again updated the existing note instead
		// of adding a second one.
		assertEquals(saved.noteId, note(user).noteId);
	}

	@Test
	public void emptyNoteIsRefused() {
		member("13900000405");
		long user = store().user("13900000405").userId;
		TopicNodesActivity notes = openFrom(openQuestion(QUE), R.id.tv_topic_nodes);
		settle(300);
		((EditText) notes.findViewById(R.id.et_nodes)).setText("   ");
		notes.findViewById(R.id.btn_right).performClick();
		// The screen must stay open and the store must still have no note for this user after the
		// wait.
		settle(300);
		assertEquals(getString(R.string.topic_node_cant_null), ShadowToast.getTextOfLatestToast());
		assertFalse(notes.isFinishing());
		assertNull(note(user));
	}

	@Test
	public void errorIsReportedWithAReasonOrOwnText() {
		member("13900000406");
		Activity page = openQuestion(QUE);
		TopicReportErrorActivity report = openFrom(page, R.id.tv_topic_report_error);
		report.findViewById(R.id.btn_right).performClick();
		// With no reason chosen and no text written, the report is refused at once, before any
		// request.
		assertEquals(getString(R.string.topic_report_error_empty), ShadowToast.getTextOfLatestToast());

		ListView reasons = report.findViewById(R.id.lv_error_types);
		// Picking the second reason in the list reports it as a spelling mistake; that reason's
		// text becomes the feedback content.
		shadowOf(reasons).performItemClick(1);
		report.findViewById(R.id.btn_right).performClick();
		assertTrue(settleUntil(report::isFinishing, 3000));
		assertEquals(getString(R.string.suggestion_feedback_thanks), ShadowToast.getTextOfLatestToast());
		assertEquals(getString(R.string.topic_report_error_spelling_mistake), lastFeedback("13900000406", "content"));

		TopicReportErrorActivity report2 = openFrom(page, R.id.tv_topic_report_error);
		TopicReportErrorContentActivity own = openFrom(report2, R.id.layout_error_detail_content);
		// Opening the own-text screen finishes the list of reasons, so only one report screen
		// stays open.
		assertTrue(report2.isFinishing());
		own.findViewById(R.id.btn_right).performClick();
		assertEquals(getString(R.string.suggestion_feedback_cannot_empty), ShadowToast.getTextOfLatestToast());
		((EditText) own.findViewById(R.id.et_nodes)).setText("选项C的拼写不对");
		own.findViewById(R.id.btn_right).performClick();
		assertTrue(settleUntil(own::isFinishing, 3000));
		assertEquals("选项C的拼写不对", lastFeedback("13900000406", "content"));
		// The question id travels with the report and is read back from the stored JSON as a
		// string.
		assertEquals(String.valueOf(QUE), lastFeedback("13900000406", "queId"));
	}

	@Test
	public void commentsAreListedPostedAndRepliedTo() {
		long que = 210101;
		// The comment author is a separate account, so the reply prefix below shows that account's
		// name.
		long other = store().addUser("13900000407", "123456", "小王");
		synchronized (store()) {
			Store.Comment c = new Store.Comment();
			c.discussionId = 990000407;
			c.topicId = que;
			c.disContent = "这题考细节";
			c.timeDiscussion = "2026-01-01 10:00:00";
			c.userId = other;
			store().comments.add(c);
		}
		member("13900000408");
		Activity page = openQuestion(que);
		// the bar shows the question's comment count
		assertTrue(settleUntil(() -> String.valueOf(comments(que)).equals(text(page.getWindow().getDecorView(), R.id.tv_topic_comment)), 3000));

		TopicCommentListActivity list = openFrom(page, R.id.layout_topic_comment);
		ListView lv = list.findViewById(R.id.lv_comment);
		assertTrue(settleUntil(() -> lv.getAdapter().getCount() > 1, 3000));
		// The heading's total is the count of this question's comments in the store, put into the
		// topic_comment_number format.
		assertEquals(getString(R.string.topic_comment_number, comments(que)), text(list.getWindow().getDecorView(), R.id.tv_total_comment_number));

		list.findViewById(R.id.btn_comment_send).performClick();
		// The send button with no text is checked after a fixed wait rather than a poll, because
		// the toast text is the only thing to observe.
		settle(900);
		assertEquals(getString(R.string.comment_content_cannot_empty), ShadowToast.getTextOfLatestToast());

		// a reply to 小王's comment (the newest comments come first)
		int row = position(lv, "这题考细节");
		// Tapping a comment prefills the box with "@name:" using an ASCII colon, while the posted
		// reply is listed with a full-width colon.
		shadowOf(lv).performItemClick(row);
		EditText edit = list.findViewById(R.id.et_comment_content);
		assertEquals("@小王:", edit.getText().toString());
		edit.append("同意");
		list.findViewById(R.id.btn_comment_send).performClick();
		assertTrue(settleUntil(() -> getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertTrue(settleUntil(() -> position(lv, "@小王：同意") > 0, 3000));
		synchronized (store()) {
			Store.Comment last = store().comments.get(store().comments.size() - 1);
			// The stored reply holds only what the user typed: from "@小王:同意" the store keeps "同意",
			// with idReply set to the replied comment's id 990000407.
			assertEquals("同意", last.disContent);
			assertEquals(990000407, last.idReply);
			assertEquals(que, last.topicId);
		}

		// a change inside the prefix takes the whole prefix away and keeps the user's own text
		shadowOf(lv).performItemClick(position(lv, "这题考细节"));
		edit.append("补充");
		// Offset 2 falls on "王" inside "@小王:", so the whole prefix is removed and only the typed
		// "补充" remains.
		edit.getText().insert(2, "x");
		assertEquals("补充", edit.getText().toString());
	}

	// ---- helpers ----

	/** A question page as the review lists open it: wkType 666 with the one question. */
	static Activity openQuestion(long queId) {
		// Builds a record holding just the one question, so the started page shows that question.
		QuestionRecord record = new QuestionRecord();
		record.wkType = "666";
		record.mQuestionDetails = new ArrayList<>();
		QuestionDetail detail = new QuestionDetail();
		detail.queId = queId;
		detail.subject = "R";
		detail.queType = 11;
		record.mQuestionDetails.add(detail);
		open(new Intent(RuntimeEnvironment.getApplication(), NewTopicRootActivity.class).putExtra("question_record", record));
		Activity page = open(nextStarted(3000));
		// The page is ready once a TextPage, the view that renders answer text, is in its view
		// tree.
		assertTrue(settleUntil(() -> find(page.getWindow().getDecorView(), TextPage.class) != null, 3000));
		return page;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T openFrom(Activity from, int id) {
		from.findViewById(id).performClick();
		Intent next = nextStarted(1000);
		assertNotNull(next);
		T a = (T) open(next);
		// A short settle lets the new screen's first work run before the caller uses it.
		settle(200);
		return a;
	}

	/** Long-presses a word of an answer's text, as a user selects it; returns the popup's content. */
	static View longPressWord(Activity page, String answer, String word) {
		TextPage tp = find(page.getWindow().getDecorView(), answer);
		// Aims two characters into the word so the touch lands inside it rather than on its edge.
		// If the text is "Small animals that make limestone", indexOf gives 24 for "limestone" and
		// the touch goes at offset 26. A word that is missing gives -1, so the touch lands at
		// offset 1 instead.
		int off = tp.getText().toString().indexOf(word) + 2;
		Layout l = tp.getLayout();
		// Layout positions are relative to the text area, so the view's total padding is added to
		// turn them into the view's own coordinates; the extra 2 on y keeps the point just inside
		// the line.
		float x = l.getPrimaryHorizontal(off) + tp.getTotalPaddingLeft();
		float y = l.getLineTop(l.getLineForOffset(off)) + tp.getTotalPaddingTop() + 2;
		long t = SystemClock.uptimeMillis();
		tp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holds the press for 700 ms before releasing so the gesture counts as a long press rather
		// than a tap; both events share the same down time t.
		settle(700);
		tp.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** The list position of the row showing a text, or -1. */
	static int position(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++)
			if (find(lv.getChildAt(i), text) != null) return lv.getFirstVisiblePosition() + i;
		return -1;
	}

	static Store.Word word(String account, String word) {
		synchronized (store()) {
			long user = store().user(account).userId;
			// Matches by the account's user id and the exact word text; the first match wins and
			// null means the word was never added.
			for (Store.Word w : store().words) if (w.userId == user && w.wordTxt.equals(word)) return w;
			return null;
		}
	}

	static boolean favourite(long user) {
		synchronized (store()) {
			for (Store.Fav f : store().favs) if (f.userId == user && f.queId == QUE) return true;
			return false;
		}
	}

	static Store.Note note(long user) {
		synchronized (store()) {
			for (Store.Note n : store().notes) if (n.userId == user && n.contentId == QUE) return n;
			return null;
		}
	}

	static String lastFeedback(String mobile, String key) {
		synchronized (store()) {
			// Walks the feedback list from its end, so the newest entry from that mobile number
			// wins.
			for (int i = store().feedback.size() - 1; i >= 0; i--) {
				// the server's JSON classes are not the app's: read it as text
				Object f = store().feedback.get(i);
				JsonObject o = JsonParser.parseString(f.toString()).getAsJsonObject();
				// The key must be present in the matching entry; otherwise get returns null and
				// reading it throws.
				if (o.has("mobile") && mobile.equals(o.get("mobile").getAsString())) return o.get(key).getAsString();
			}
			return null;
		}
	}

	static int comments(long que) {
		synchronized (store()) {
			int n = 0;
			// Counts every comment on the question in the store, whoever wrote it, which is the
			// number the question bar and the comment list heading show.
			for (Store.Comment c : store().comments) if (c.topicId == que) n++;
			return n;
		}
	}
}
