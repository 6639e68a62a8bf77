/*
 * Tests the exercise history screen reached from the Me tab: committed works shown in pages of ten
 * with the newest first, the rest loaded when the list is dragged past its end, and the first page
 * reloaded on a pull from the top. finished() seeds committed works straight into the Store, while
 * rows(), text() and drag() read and move the ListView as a user would, leaving header and footer
 * rows out.
 */
package com.valdeza.toefl.history;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.user.ExerciseHistoryActicity;

import server.Store;

/** The Me tab's exercise history, page by page, with pull to refresh and load more. */
@RunWith(AppTestRunner.class)
public class ExerciseHistoryTest {
	@Before
	public void setUp() {
		allowAll();
	}

	/** A committed work of the user, as the server keeps finished exercises. */
	static void finished(long userId, long wkId, int wkType, String papCode) {
		Store s = store();
		synchronized (s) {
			Store.Work w = committedWork(userId, wkId, wkType);
			w.papCode = papCode;
			// The score is the id's last two digits, so 9053011 shows 11 in the first row.
			w.score = String.valueOf(wkId % 100);
			w.timeEnd = "2025-03-0" + (1 + wkId % 9) + " 10:00:00";
		}
	}

	/** The rows of the list (header and footer left out). */
	static int rows(ListView list) {
		// The adapter count includes the header and footer views that pull to refresh and load
		// more add, so both are subtracted.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A text of a shown row of the list. */
	static String text(ListView list, int row, int id) {
		// Only visible rows are children, so the row index is shifted by the header count and the
		// first visible position.
		View v = list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String from(ListView list, int row) {
		return text(list, row, R.id.history_from);
	}

	/** A finger moving over the list by dy (negative: up, to scroll on; positive: down, to pull). */
	static void drag(View list, int dy) {
		long t = SystemClock.uptimeMillis();
		// Starts near the bottom for an upward drag and near the top for a pull, then moves in ten
		// steps of dy/10 with 5 ms settles between them; with dy = -3000 each step moves 300 px.
		float x = list.getWidth() / 2f, y = dy < 0 ? list.getHeight() - 20 : 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
			settle(5);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void historyListsPastWorksRefreshesAndLoadsMore() {
		member("13900000530");
		long uid = store().user("13900000530").userId;
		// Twelve works whose types cycle 51 to 54 by i % 4.
		for (int i = 0; i < 12; i++) finished(uid, 9053000 + i, 51 + i % 4, null);
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.setting).performClick();
		settleUntil(() -> main.findViewById(R.id.history_exercise) != null, 2000);
		main.findViewById(R.id.history_exercise).performClick();
		Intent intent = nextStarted(1000);
		assertEquals(ExerciseHistoryActicity.class.getName(), intent.getComponent().getClassName());
		Activity history = open(intent);
		ListView list = history.findViewById(R.id.history_exercise_list);
		settleUntil(() -> rows(list) == 10, 3000);
		assertEquals(10, rows(list));
		// newest first: 9053011 was a writing work (51 + 11 % 4 = 54)
		assertEquals("写作", from(list, 0));
		assertEquals("11", text(list, 0, R.id.your_score));
		// Row 2 is 9053009, type 51 + 9 % 4 = 52, shown as listening.
		assertEquals("听力", from(list, 2));

		// A drag far past the end loads the remaining two rows, giving twelve.
		drag(list, -3000);
		settleUntil(() -> rows(list) == 12, 3000);
		assertEquals(12, rows(list));

		// A new TPO1 work is added; the pull from the top reloads only the first page, so the list
		// drops back to ten rows with the new work first.
		finished(uid, 9053012, 56, "TPO1");
		list.setSelection(0);
		settle(50);
		drag(list, 600);
		settleUntil(() -> rows(list) == 10 && "TPO1".equals(from(list, 0)), 3000);
		assertEquals(10, rows(list));
		assertEquals("TPO1", from(list, 0));
	}

	@Test
	public void noHistoryShowsTheEmptyText() {
		member("13900000531");
		Activity history = open(ExerciseHistoryActicity.class);
		ListView list = history.findViewById(R.id.history_exercise_list);
		settle(300);
		assertEquals(0, rows(list));
		// A member with no committed works gets no rows, and the empty view is shown.
		assertTrue(history.findViewById(R.id.empty_view).isShown());
	}
}
