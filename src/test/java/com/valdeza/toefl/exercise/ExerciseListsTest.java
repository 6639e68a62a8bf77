/*
 * Checks two lists of the exercise tab against the test server. The TPO list is saved to the local
 * database and reloaded on resume. The practice-by-subject list takes its count, accuracy and last
 * date from work seeded into the store. Each test ends by clicking an entry and reading the
 * QuestionRecord handed to NewTopicRootActivity.
 */
package com.valdeza.toefl.exercise;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.db.DbHolder;
import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

import server.Store;

/** The TPO list and practice by subject, from the exercise tab. */
@RunWith(AppTestRunner.class)
public class ExerciseListsTest {
	/**
	 * Kept as a field so a test can drive the activity's lifecycle, as the pause and resume in the
	 * TPO test do.
	 */
	ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		allowAll();
	}

	/** The member's exercise tab. */
	private View exerciseTab() {
		// setup() creates, starts, resumes and shows the activity.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.exercise).performClick();
		settle(100);
		return main.get().findViewById(R.id.vPager);
	}

	@Test
	public void tpoListLoadsIsSavedAndStartsATpoTest() throws Exception {
		member("13900000301");
		View pager = exerciseTab();
		RecyclerView list = (RecyclerView) pager.findViewById(R.id.layout_lv_test_library).findViewById(R.id.recycler_view);
		assertTrue(settleUntil(() -> list.getChildCount() >= 2 && list.getChildAt(0).findViewById(R.id.tv_title) != null, 15000));
		assertEquals("TPO1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("TPO2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
		// A TreeSet sorts the saved names, so the check does not depend on the order in which the
		// database returns them.
		Set<String> saved = new TreeSet<>();
		for (TpoInfo info : DbHolder.getInstance().getDb().selector(TpoInfo.class).findAll()) saved.add(info.pap_name);
		assertEquals("[TPO1, TPO2]", saved.toString());

		// a resume reloads the list: it is replaced, not appended
		int count = list.getAdapter().getItemCount();
		main.pause().resume();
		settle(2000);
		assertEquals(count, list.getAdapter().getItemCount());

		list.getChildAt(0).performClick();
		Intent started = nextStarted(1000);
		assertEquals(NewTopicRootActivity.class.getName(), started.getComponent().getClassName());
		QuestionRecord record = started.getParcelableExtra("question_record");
		assertEquals("56", record.wkType);
		assertEquals("TPO1", record.papCode);
	}

	@Test
	public void subjectCountsShowAndASubjectStartsItsPractice() {
		String account = "13900000302";
		member(account);
		// the user answered two reading questions before, one of them right
		synchronized (store()) {
			// Accuracy is one right answer out of two stored answers, 1 / 2 = 50%, and the last
			// time shown is the date part of the answers' stored time.
			Store.Work w = committedWork(store().user(account).userId, 9300302, 51);
			w.answers.put(110101L, storedAnswer("B", "2024-05-06 10:00:00", 30));
			w.answers.put(110102L, storedAnswer("A", "2024-05-06 10:00:00", 30));
		}
		exerciseTab();
		main.get().findViewById(R.id.tv_tab_3).performClick();
		ListView subjects = (ListView) main.get().findViewById(R.id.listview_subject);
		assertTrue(settleUntil(() -> subjects.getChildCount() >= 2
				&& "2".contentEquals(((TextView) subjects.getChildAt(0).findViewById(R.id.tv_reading_number)).getText()), 15000));
		View reading = subjects.getChildAt(0);
		assertEquals("50%", ((TextView) reading.findViewById(R.id.tv_reading_accuracy)).getText().toString());
		assertEquals("2024-05-06", ((TextView) reading.findViewById(R.id.tv_reading_lasttime)).getText().toString());
		assertEquals("0", ((TextView) subjects.getChildAt(1).findViewById(R.id.tv_reading_number)).getText().toString());

		// Position 1 is the second subject, whose practice starts with wkType "52".
		subjects.performItemClick(subjects.getChildAt(1), 1, 1);
		Intent started = nextStarted(1000);
		assertEquals(NewTopicRootActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("52", ((QuestionRecord) started.getParcelableExtra("question_record")).wkType);
	}
}
