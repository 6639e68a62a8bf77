/*
 * Seeds the in-process server store with works, favourites, notes and new words for a freshly made
 * member, opens the Main screen on its review tab, and checks the four review pages: the error
 * library, favourites, notebook and new words. Each test adds its records under the store's lock
 * before opening the screen. `page` waits until a list has loaded, `count` reads its rows without
 * header or footer, and `row` finds a laid-out row by its text. `reopened` reads the next started
 * intent and so checks what a tap sent to the question page.
 */
package com.valdeza.toefl.review;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.widget.VisitorView;
import com.valdeza.toefl.widget.recyclerview.CommonSwipeRefreshLayout;
import com.valdeza.toefl.widget.recyclerview.HeaderFooterAdapter;

import server.Store;

/** The review tab's error library, favourites, notebook and new words. */
@RunWith(AppTestRunner.class)
public class ReviewTest {
	/**
	 * Fixed when the class loads, in the same pattern as the literal "2020-01-01 10:00:00" times.
	 * Records stamped with it fall inside the week filter, and the 2020 ones fall outside it.
	 */
	static final String NOW = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());

	@Before
	public void setUp() {
		allowAll();
	}

	@Test
	public void errorLibraryListsWrongAnswersAndReopensTheQuestion() {
		long user = member("13900000411").userId;
		// 110101 answered "B" does not show up. Only 120101 (the lecture) and 110102 (the partners
		// statement) are listed, in that order.
		answer(user, 990000411, new long[]{110101, 120101, 110102}, new String[]{"B", "B", "A"}, NOW);
		Activity main = review();
		RecyclerView list = page(main, 0);
		// `count` leaves out the header and the footer, so 2 means exactly the two wrong answers.
		assertEquals(2, count(list));
		assertNotNull(row(list, "1. What is the lecture mainly about?"));
		View row = row(list, "2. This exchange benefits both partners.");
		row.findViewById(R.id.item_error_library_check_this_question).performClick();
		QuestionRecord record = reopened();
		// The record names only the tapped question, which is the second row's 110102.
		assertEquals(110102, record.mQuestionDetails.get(0).queId);
	}

	@Test
	public void errorLibraryIsFilteredBySubjectAndDays() {
		long user = member("13900000412").userId;
		// Two works: a reading question in 2020, and a listening plus a reading question now. That
		// gives three rows before any filter.
		answer(user, 990000412, new long[]{110101}, new String[]{"A"}, "2020-01-01 10:00:00");
		answer(user, 990000413, new long[]{120101, 110102}, new String[]{"B", "A"}, NOW);
		Activity main = review();
		RecyclerView list = page(main, 0);
		assertEquals(3, count(list));

		View popup = filter(main);
		popup.findViewById(R.id.error_library_type_reading).performClick();
		popup.findViewById(R.id.choose_complete).performClick();
		// The list refetches after "complete", so the test polls for up to 3 s instead of checking
		// at once.
		assertTrue(settleUntil(() -> count(list) == 2, 3000));
		// With reading only, 110101 and 110102 remain, and the newer 110102 is numbered first.
		assertNotNull(row(list, "1. This exchange benefits both partners."));

		popup = filter(main);
		popup.findViewById(R.id.error_library_time_week).performClick();
		popup.findViewById(R.id.choose_complete).performClick();
		// The reading choice stays in effect when the popup is reopened. Week plus reading leaves
		// only 110102. If the subject had been reset, 120101 would also pass and the count would
		// be 2.
		assertTrue(settleUntil(() -> count(list) == 1, 3000));
		assertNotNull(row(list, "1. This exchange benefits both partners."));
	}

	@Test
	public void favouritesArePagedAndReopenTheQuestion() {
		long user = member("13900000414").userId;
		List<Long> all;
		// Reads the question ids and adds one favourite per question while holding the store's
		// lock.
		synchronized (store()) {
			all = new ArrayList<>(store().questions.keySet());
			for (int i = 0; i < all.size(); i++) {
				Store.Fav f = new Store.Fav();
				// Gives each favourite its own id; for example, i = 0 gives 99000041400 and i = 3
				// gives 99000041403.
				f.id = 990000414L * 100 + i;
				f.userId = user;
				f.queId = all.get(i);
				f.timeUpdate = NOW;
				store().favs.add(f);
			}
		}
		Activity main = review();
		// the member's error library is empty: the empty text, without the guest's actions
		VisitorView empty = swipe(main, 0).getEmptyView();
		// `page` can't be used here because it waits for at least one row, so this polls the empty
		// view's text instead.
		assertTrue(settleUntil(() -> getString(R.string.empty).contentEquals(((TextView) empty.findViewById(R.id.tv_content)).getText()), 3000));
		assertFalse(empty.findViewById(R.id.btn_register).isShown());
		main.findViewById(R.id.favorites).performClick();
		RecyclerView list = page(main, 1);
		// The first page holds 10 rows, which leaves at least one more page.
		assertEquals(10, count(list));
		// the next page fails to come: the footer says so, and a tap on it asks for that page again
		loadMoreFails(list);
		// Tapping the failed footer asks for that same page again, now with the server reachable.
		row(list, getString(R.string.load_more_failed)).performClick();
		// the last page is shorter than 10: load more ends there
		assertTrue(settleUntil(() -> count(list) == all.size(), 3000));
		// With every favourite loaded, the footer is gone and `loadMore` reports false.
		assertFalse(loadMore(list));

		// Goes back to the top so that row "1." is laid out and `row` can find it.
		scroll(list, 0);
		// The first row is expected to be the question of the last id copied into `all`.
		row(list, "1. " + plainContent(all.get(all.size() - 1))).findViewById(R.id.item_error_library_check_this_question).performClick();
		assertEquals((long) all.get(all.size() - 1), reopened().mQuestionDetails.get(0).queId);
	}

	@Test
	public void notebookListsNotedQuestionsFilteredBySubject() {
		long user = member("13900000415").userId;
		// The listening question 120101 is noted now and the reading question 110101 in 2020. Both
		// are listed because no filter is set yet.
		note(user, 990000415, 110101, "2020-01-01 10:00:00");
		note(user, 990000416, 120101, NOW);
		Activity main = review();
		main.findViewById(R.id.notebook).performClick();
		RecyclerView list = page(main, 2);
		assertEquals(2, count(list));

		View popup = filter(main);
		popup.findViewById(R.id.error_library_type_hearing).performClick();
		popup.findViewById(R.id.choose_complete).performClick();
		// Hearing only leaves 120101, so row "1." is the lecture question.
		assertTrue(settleUntil(() -> count(list) == 1, 3000));
		row(list, "1. What is the lecture mainly about?").findViewById(R.id.item_error_library_check_this_question).performClick();
		assertEquals(120101, reopened().mQuestionDetails.get(0).queId);
	}

	@Test
	public void newWordsPlayAreRemovedAndReopenTheirQuestion() {
		long user = member("13900000416").userId;
		// Word records set only the word text, question and work ids. The phonetic symbols and
		// meaning checked below are not set here.
		word(user, "1", "coral", 110101, 990000417);
		word(user, "3", "algae", 110102, 990000418);
		Activity main = review();
		main.findViewById(R.id.new_words).performClick();
		RecyclerView list = page(main, 3);
		assertEquals(2, count(list));
		View coral = row(list, "coral");
		assertEquals("[ˈkɒrəl]", ((TextView) coral.findViewById(R.id.words_detail_main_symbol_uk)).getText().toString());
		assertEquals("[ˈkɔːrəl]", ((TextView) coral.findViewById(R.id.words_detail_main_symbol_us)).getText().toString());
		assertEquals("n. 珊瑚；", ((TextView) coral.findViewById(R.id.words_detail_main_explain)).getText().toString().trim());

		ImageButton uk = coral.findViewById(R.id.words_detail_main_symbol_uk_speak);
		uk.performClick();
		// While the sound plays, the button shows an `AnimationDrawable`. Within 4 s it is
		// replaced by another drawable once playback ends.
		assertTrue(((AnimationDrawable) uk.getDrawable()).isRunning());
		assertTrue(settleUntil(() -> !(uk.getDrawable() instanceof AnimationDrawable), 4000));

		coral.findViewById(R.id.new_words_content).performClick();
		QuestionRecord record = reopened();
		assertEquals(110101, record.mQuestionDetails.get(0).queId);
		// Besides the question, the record carries the work id stored with the word.
		assertEquals(990000417, record.wkId);
		// the question page opens with the question fetched
		open(new Intent(main, NewTopicRootActivity.class).putExtra("question_record", record));
		// The root activity hands the record on to `NewTopicActivity`, now with the fetched
		// question, whose subject is "R".
		Intent page = nextStarted(3000);
		assertEquals(NewTopicActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("R", ((QuestionRecord) page.getParcelableExtra("question_record")).mQuestionDetails.get(0).subject);

		// Tapping this button in the "algae" row removes the word. The list drops to one row, and
		// the store no longer holds the word for this user.
		row(list, "algae").findViewById(R.id.item_new_words_check_this_question).performClick();
		assertTrue(settleUntil(() -> count(list) == 1, 3000));
		synchronized (store()) {
			assertFalse(store().words.stream().anyMatch(w -> w.userId == user && w.wordTxt.equals("algae")));
		}
		assertNotNull(row(list, "coral"));
	}

	@Test
	public void newWordsPageThatFailedIsAskedForAgain() {
		long user = member("13900000417").userId;
		// Twelve words, so the first page shows 10 and the retried page brings the last 2.
		for (int i = 1; i <= 12; i++) word(user, String.valueOf(i), "word" + i, 110101, 990000419);
		Activity main = review();
		main.findViewById(R.id.new_words).performClick();
		RecyclerView list = page(main, 3);
		assertEquals(10, count(list));
		loadMoreFails(list);
		row(list, getString(R.string.load_more_failed)).performClick();
		assertTrue(settleUntil(() -> count(list) == 12, 3000));
	}

	// ---- helpers ----

	static void note(long user, long id, long queId, String time) {
		// Adds a note of fixed content and importance 1 on the given question, stamped with
		// `time`.
		synchronized (store()) {
			Store.Note n = new Store.Note();
			n.noteId = id;
			n.userId = user;
			n.contentId = queId;
			n.content = "笔记";
			n.importLevel = 1;
			n.timeUpdate = time;
			store().notes.add(n);
		}
	}

	/**
	 * Adds a new word for the user, tied to a question and a work, with its update time always
	 * `NOW`.
	 */
	static void word(long user, String wid, String text, long queId, long wkId) {
		synchronized (store()) {
			Store.Word w = new Store.Word();
			w.userId = user;
			w.wid = wid;
			w.wordTxt = text;
			w.queId = queId;
			w.wkId = wkId;
			w.timeUpdate = NOW;
			store().words.add(w);
		}
	}

	/** A committed work of the user with the given answers at a time. */
	static void answer(long user, long wkId, long[] queIds, String[] answers, String time) {
		// Both the work's end time and each stored answer carry `time`.
		synchronized (store()) {
			Store.Work w = committedWork(user, wkId, 51);
			w.timeEnd = time;
			// `queIds` and `answers` are read in parallel. An `answers` array shorter than
			// `queIds` throws `ArrayIndexOutOfBoundsException`.
			for (int i = 0; i < queIds.length; i++) {
				w.queIds.add(queIds[i]);
				w.answers.put(queIds[i], storedAnswer(answers[i], time, 30));
			}
		}
	}

	/**
	 * Parses the stored question's string form as JSON, takes `qContent`, and strips every tag
	 * with the regex. For example, "<p>Hi <b>you</b></p>" becomes "Hi you".
	 */
	static String plainContent(long queId) {
		synchronized (store()) {
			Object q = store().questions.get(queId);
			return com.google.gson.JsonParser.parseString(q.toString()).getAsJsonObject().get("qContent").getAsString().replaceAll("<[^>]*>", "");
		}
	}

	/** The Main screen on its review tab. */
	static Activity review() {
		Activity main = open(MainActivity.class);
		main.findViewById(R.id.review).performClick();
		// Gives the tab's first page time to start loading before callers look at it.
		settle(100);
		return main;
	}

	/** The list of a review page (0 errors, 1 favourites, 2 notes, 3 words), once it has loaded. */
	static RecyclerView page(Activity main, int index) {
		// Polls for up to 3 s for a first row. A page that stays empty fails this assertion, so
		// empty pages are read through `swipe` instead.
		RecyclerView list = swipe(main, index).getRecyclerView();
		assertTrue(settleUntil(() -> count(list) > 0, 3000));
		return list;
	}

	static CommonSwipeRefreshLayout swipe(Activity main, int index) {
		ViewPager pager = main.findViewById(R.id.review_viewpager);
		// Reaches the pager's fragment at `index` through the adapter and takes the swipe-refresh
		// layout from its view.
		return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.swipe_refresh);
	}

	static View filter(Activity main) {
		// The filter is the right image button of the review title bar. `latestPopup` then gives
		// the popup it opened.
		main.findViewById(R.id.review_title).findViewById(R.id.img_btn_right).performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	static int count(RecyclerView list) {
		return ((HeaderFooterAdapter) list.getAdapter()).getWrappedItemCount();
	}

	/** Taps the list's "see more" footer; false when there is none (the last page was loaded). */
	static boolean loadMore(RecyclerView list) {
		// No footer means the last page has already come, so there is nothing to tap.
		if (((HeaderFooterAdapter) list.getAdapter()).getFooterCount() == 0) return false;
		// Scrolls to the adapter's last position, which is the footer, so that its view is laid
		// out and `row` can find it.
		scroll(list, list.getAdapter().getItemCount() - 1);
		row(list, getString(R.string.see_more)).performClick();
		return true;
	}

	/** Taps "see more" while the server can't be reached: the footer then says the page failed. */
	static void loadMoreFails(RecyclerView list) {
		// Both the tap and the wait run while the server is unreachable. The failure text must
		// appear before the block ends.
		serverDown(() -> {
			assertTrue(loadMore(list));
			assertTrue(settleUntil(() -> row(list, getString(R.string.load_more_failed)) != null, 3000));
		});
	}

	static void scroll(RecyclerView list, int position) {
		list.scrollToPosition(position);
		// Measures and lays the list out again at its current size, so it attaches the children at
		// the new position without waiting for a real frame.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		settle(100);
	}

	static QuestionRecord reopened() {
		// Waits up to 1 s for the started intent.
		Intent next = nextStarted(1000);
		assertEquals(NewTopicRootActivity.class.getName(), next.getComponent().getClassName());
		QuestionRecord record = next.getParcelableExtra("question_record");
		// Every reopen from the review pages checked here carries the work type "666".
		assertEquals("666", record.wkType);
		return record;
	}

	static View row(RecyclerView list, String text) {
		// Returns the whole row, not the matching view inside it. Only attached children are
		// searched, so a row scrolled out of view gives null.
		for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
		return null;
	}
}
