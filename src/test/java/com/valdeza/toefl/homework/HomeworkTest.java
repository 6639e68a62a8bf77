/*
 * Covers the exercise section's homework tab: sorting by release date, the status filter with its
 * counts, paging, what an item's button does for each status, the result screen's scores, and a
 * custom question's attachments. pupil() puts the account alone in a new class, handIn() marks a
 * job's work as committed and optionally scored in the Store, and homeworkTab() opens the tab and
 * waits for enough rows. titles(), row() and option() find views by their text or tag, and read
 * only laid-out children, which the tall h2400dp screen keeps numerous.
 */
package com.valdeza.toefl.homework;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.homework.HwResultActivity;
import com.valdeza.toefl.ui.activity.image.PhotoViewActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

import server.Store;

/** The exercise tab's homework list with its filter and sort, where an item leads, its result, attachments. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeworkTest {
	@Before
	public void setUp() {
		allowAll();
	}

	/** A member alone in a new class; returns the class id. */
	static long pupil(String account) {
		member(account);
		Store s = store();
		// Class code and name are built from the account; substring(9) takes its last two digits,
		// e.g. 13900000510 gives 10.
		long cid = s.addClass("C" + account, "T5班" + account.substring(9), "赵老师", "T5学校");
		synchronized (s) {
			s.classes.get(cid).members.put(s.user(account).userId, "学生");
		}
		return cid;
	}

	static Store.Job job(long jobId) {
		synchronized (store()) {
			for (Store.Job j : store().jobs) if (j.jobId == jobId) return j;
		}
		// Fails the test outright when no job has the id, instead of returning null.
		throw new AssertionError("no job " + jobId);
	}

	/** The homework as handed in on its release day, and marked with the score unless it is null. */
	static long handIn(long jobId, String released, String score) {
		Store s = store();
		synchronized (s) {
			Store.Job j = job(jobId);
			// The job's release time and the work's end time both get the given value; a null
			// score leaves the work committed but unmarked, which the filter counts under status
			// 2.
			j.beginTime = released;
			Store.Work w = s.works.get(j.wkId);
			w.committed = true;
			w.timeEnd = released;
			if (score != null) s.mark(w.wkId, 0, score, "评语" + score);
			return w.wkId;
		}
	}

	static RecyclerView homeworkTab(MainActivity main, int rows) {
		main.findViewById(R.id.exercise).performClick();
		settle(50);
		main.findViewById(R.id.tv_tab_1).performClick();
		// Opens the exercise section, then its second tab; the wait needs the drawer layout to
		// exist and at least rows titles laid out, since the list fills in later.
		settleUntil(() -> main.findViewById(R.id.drawer_layout) != null && titles(list(main)).size() >= rows, 5000);
		return list(main);
	}

	static RecyclerView list(MainActivity main) {
		return main.findViewById(R.id.drawer_layout).findViewById(R.id.recycler_view);
	}

	static List<String> titles(RecyclerView list) {
		List<String> t = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.tv_homework_title);
			// Children without a homework title, such as the load-more footer, are skipped.
			if (title != null) t.add(title.getText().toString());
		}
		return t;
	}

	static View row(RecyclerView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.tv_homework_title);
			if (t != null && t.getText().toString().equals(title)) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + title + " in " + titles(list));
	}

	static RadioButton option(ViewGroup group, String key) {
		for (int i = 0; i < group.getChildCount(); i++) {
			ViewGroup line = (ViewGroup) group.getChildAt(i);
			// Each option is a RadioButton inside a row of the group, found by its tag, the status
			// key such as "1", "2" or "4".
			for (int k = 0; k < line.getChildCount(); k++) if (key.equals(line.getChildAt(k).getTag())) return (RadioButton) line.getChildAt(k);
		}
		throw new AssertionError("no option " + key);
	}

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// A down and up at the same instant, so the tap goes through the option's touch dispatch
		// rather than only its click listener.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void listIsSortedAndFilteredByStatusWithCounts() {
		long cid = pupil("13900000510");
		long todo = store().assignHomework(cid, "待做作业", 51, 110101);
		long waiting = store().assignHomework(cid, "口语待批", 31, 230101);
		long marked = store().assignHomework(cid, "已评作业", 51, 110102);
		// The unsubmitted job gets a release time only; the other two get theirs from handIn().
		job(todo).beginTime = "2025-01-01 08:00:00";
		handIn(waiting, "2025-01-02 08:00:00", null);
		handIn(marked, "2025-01-03 08:00:00", "26");
		MainActivity main = open(MainActivity.class);
		RecyclerView list = homeworkTab(main, 3);
		// newest release first, then the release date column flips to oldest first
		assertEquals(Arrays.asList("已评作业", "口语待批", "待做作业"), titles(list));
		main.findViewById(R.id.layout_release_date).performClick();
		settleUntil(() -> titles(list).indexOf("待做作业") == 0, 3000);
		assertEquals(Arrays.asList("待做作业", "口语待批", "已评作业"), titles(list));

		main.findViewById(R.id.tv_homework_filter).performClick();
		ViewGroup group = main.findViewById(R.id.layout_status_list);
		// Each status shows its count in parentheses. After status 4 is touched, option 1 is
		// disabled, and confirming leaves only the scored job.
		settleUntil(() -> option(group, "4").getText().toString().endsWith("(1)"), 3000);
		assertEquals("未完成(1)", option(group, "1").getText().toString());
		assertEquals("待批改(1)", option(group, "2").getText().toString());
		assertEquals("已出分(1)", option(group, "4").getText().toString());
		touch(option(group, "4"));
		assertFalse(option(group, "1").isEnabled());
		main.findViewById(R.id.btn_confirm).performClick();
		settleUntil(() -> titles(list).size() == 1, 3000);
		assertEquals(Arrays.asList("已评作业"), titles(list));
	}

	@Test
	public void loadMoreFetchesTheNextPageAndComingBackReloadsTheFirst() {
		long cid = pupil("13900000514");
		// Eleven jobs released on consecutive days and titled 作业10 to 作业20, so newest first puts
		// 作业20 on top and the second page holds only 作业10.
		for (int i = 0; i < 11; i++) job(store().assignHomework(cid, "作业" + (10 + i), 51, 110101)).beginTime = "2025-01-" + (10 + i) + " 08:00:00";
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		RecyclerView list = homeworkTab(main, 10);
		assertEquals(10, titles(list).size());
		assertEquals("作业20", titles(list).get(0));
		TextView more = list.findViewById(R.id.load_text);
		((View) more.getParent()).performClick();
		settleUntil(() -> titles(list).size() == 11, 3000);
		assertEquals("作业10", titles(list).get(10));
		assertNull(list.findViewById(R.id.load_text));

		store().assignHomework(cid, "新作业", 51, 110102);
		// back from another screen, the list starts again from its first page
		screen.pause().stop().restart().start().resume();
		settleUntil(() -> titles(list).indexOf("新作业") == 0, 3000);
		assertEquals(10, titles(list).size());
		assertEquals("新作业", titles(list).get(0));
	}

	@Test
	public void itemOpensByItsStatus() {
		long cid = pupil("13900000511");
		long todo = store().assignHomework(cid, "待做作业", 51, 110101, 110102);
		long waiting = store().assignHomework(cid, "口语待批", 31, 230101);
		long marked = store().assignHomework(cid, "已评作业", 51, 110103);
		handIn(waiting, "2025-01-02 08:00:00", null);
		long markedWork = handIn(marked, "2025-01-03 08:00:00", "30");
		MainActivity main = open(MainActivity.class);
		RecyclerView list = homeworkTab(main, 3);

		// A job awaiting marking only toasts and starts nothing within 200 ms.
		row(list, "口语待批").findViewById(R.id.btn_do_homework).performClick();
		assertEquals("作业正在批改中，请等待老师批改", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(200));

		row(list, "已评作业").findViewById(R.id.btn_do_homework).performClick();
		// A scored job opens the result screen with the work id passed as wkId.
		Intent result = nextStarted(1000);
		assertEquals(HwResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(markedWork, result.getLongExtra("wkId", 0));

		row(list, "待做作业").findViewById(R.id.btn_do_homework).performClick();
		Intent test = nextStarted(1000);
		// A job not yet done starts the test flow with a QuestionRecord carrying the job's work id
		// and the type as the string "51".
		assertEquals(NewTopicRootActivity.class.getName(), test.getComponent().getClassName());
		QuestionRecord record = test.getParcelableExtra("question_record");
		assertEquals(job(todo).wkId, record.wkId);
		assertEquals("51", record.wkType);
	}

	/** The result screen asks the report for the work it names, not the member's latest one. */
	@Test
	public void resultShowsTheScoresOfItsOwnWork() {
		long cid = pupil("13900000512");
		long first = store().assignHomework(cid, "第一次作业", 51, 110101, 110102);
		long second = store().assignHomework(cid, "第二次作业", 51, 110103);
		// Two scored works for one member; opening the first must show 71 and its comment, not the
		// 93 of the later work, and reading counts its two questions.
		long firstWork = handIn(first, "2025-01-02 08:00:00", "71");
		handIn(second, "2025-01-03 08:00:00", "93");
		MainActivity main = open(MainActivity.class);
		RecyclerView list = homeworkTab(main, 2);
		row(list, "第一次作业").findViewById(R.id.btn_do_homework).performClick();
		Activity result = open(nextStarted(1000));
		TextView score = result.findViewById(R.id.tv_total_score_value);
		settleUntil(() -> !"--".equals(score.getText().toString()), 3000); // the layout shows "--" until the result loads
		assertEquals("71", score.getText().toString());
		assertEquals("评语71", ((TextView) result.findViewById(R.id.tv_total_score_comment)).getText().toString());
		assertEquals(View.VISIBLE, result.findViewById(R.id.layout_subject_reading).getVisibility());
		assertEquals(" 2 题, ", ((TextView) result.findViewById(R.id.tv_subject_reading_total_question_number)).getText().toString());
		assertEquals(firstWork, ((HwResultActivity) result).getIntent().getLongExtra("wkId", 0));
	}

	@Test
	public void customQuestionAttachmentIsDownloadedThenOpenedAndImagesShown() throws Exception {
		long cid = pupil("13900000513");
		store().assignHomework(cid, "读书笔记", 41, 900001);
		MainActivity main = open(MainActivity.class);
		RecyclerView list = homeworkTab(main, 1);
		row(list, "读书笔记").findViewById(R.id.btn_do_homework).performClick();
		// The first started screen is opened, and it in turn starts the topic screen, waited for
		// up to 5000 ms.
		open(nextStarted(1000));
		Activity topic = open(nextStarted(5000));
		AdapterView<?>[] grid = new AdapterView<?>[1];
		settleUntil(() -> (grid[0] = topic.findViewById(R.id.gridview_question_file)) != null && grid[0].getChildCount() == 2, 5000);
		assertEquals("notes.png", ((TextView) grid[0].getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());

		File saved = new File(AppPaths.downloadDir + "outline.pdfatt-2.pdf");
		// Deleted first so the test sees a fresh download; the saved name joins the attachment
		// name with att-2.pdf as the code expects.
		saved.delete();
		grid[0].getChildAt(1).performClick();
		settleUntil(saved::exists, 3000);
		settleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("下载成功"), 2000);
		assertEquals("下载成功" + saved.getPath(), ShadowToast.getTextOfLatestToast());
		assertEquals("stand-in attachment data/ATT/outline.pdf", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
		// A second tap on the downloaded file opens a chooser whose inner intent points at the
		// saved path instead of downloading again.
		grid[0].getChildAt(1).performClick();
		Intent chooser = nextStarted(500);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(saved.getPath(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath());

		// The image attachment opens PhotoViewActivity, which must stay open.
		grid[0].getChildAt(0).performClick();
		Intent photo = nextStarted(500);
		assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
		Activity viewer = open(photo);
		assertFalse(viewer.isFinishing());
	}

	@Test
	public void visitorSeesTheLoginPrompt() throws Exception {
		visitor();
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.exercise).performClick();
		settle(50);
		main.findViewById(R.id.tv_tab_1).performClick();
		settleUntil(() -> main.findViewById(R.id.drawer_layout) != null, 3000);
		// A visitor gets no filter menu and no rows, and the login prompt is shown in the list's
		// place.
		assertEquals(View.GONE, main.findViewById(R.id.layout_filter_menu).getVisibility());
		assertTrue(titles(list(main)).isEmpty());
		View login = main.findViewById(R.id.drawer_layout).findViewById(R.id.tv_login);
		assertNotNull(login);
		assertTrue(login.isShown());
	}
}
