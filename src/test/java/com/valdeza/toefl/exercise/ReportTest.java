package com.valdeza.toefl.exercise;

import static com.valdeza.toefl.TestSupport.*;
import static com.valdeza.toefl.exercise.TakeTestTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.WritingShadowMediaRecorder;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionAttr;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.homework.WebviewJs;
import com.valdeza.toefl.ui.activity.topic.ReportActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

import server.Store;

/** The report of a work, from the question screens' submit. */
@RunWith(AppTestRunner.class)
@Config(shadows = WritingShadowMediaRecorder.class)
public class ReportTest {
	@Before
	public void setUp() {
		// Grants permissions, mounts external storage, and records every new MediaPlayer, with a
		// silent source, in TakeTestTest.players.
		device();
	}

	/** The question screens' dialogs live in a singleton; the screens left open here would close them. */
	@After
	public void tearDown() {
		QuestionDialogManager.getInstance().dismissDialogs();
	}

	/** Submits from the last page and opens the report the app starts. */
	static ReportActivity submitAndOpenReport(NewTopicActivity a) {
		// page(a) waits until the last page's view exists; without it next(a) could find no
		// continue button.
		pager(a).setCurrentItem(pager(a).getAdapter().getCount() - 1);
		page(a);
		next(a);
		// Continue on the last page asks for confirmation; dialog_btn_reenter confirms the submit.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_reenter).performClick();
		// Up to 10 s, since the work is committed through the server before the report starts.
		Intent report = nextStarted(10000);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		return open(report);
	}

	static QuestionRecord started(Intent i) {
		assertEquals(NewTopicRootActivity.class.getName(), i.getComponent().getClassName());
		// Returns the record the started root question screen would receive.
		return i.getParcelableExtra("question_record");
	}

	@Test
	public void readingReportShowsTheScoreAndTheAnswerCardAndReopensTheQuestions() {
		member("13900000321");
		// Reading practice: directions, article, then three questions on pages 2 to 4.
		NewTopicActivity a = start("51", null);
		pager(a).setCurrentItem(2);
		choose(page(a), 1);
		pager(a).setCurrentItem(3);
		View insert = page(a).getView();
		((WebviewJs) shadowOf((WebView) insert.findViewById(R.id.tv_reading_paper)).getJavascriptInterface("toefl")).changeAnswer("A");
		pager(a).setCurrentItem(4);
		choose(page(a), 0);
		choose(page(a), 2);
		ReportActivity r = submitAndOpenReport(a);
		TextView score = r.findViewById(R.id.score);
		// two of the three answers are right
		assertTrue(settleUntil(() -> "66.7%".contentEquals(score.getText()), 10000));
		assertEquals(r.getString(R.string.reading), ((TextView) r.findViewById(R.id.tv_subject_report)).getText().toString());
		// The total time is filled in rather than left at the "--" placeholder.
		assertNotEquals("--", ((TextView) r.findViewById(R.id.tv_report_total_time_value)).getText().toString());
		View row = ((AdapterView<?>) r.findViewById(R.id.layout_answer_card)).getChildAt(0);
		assertEquals("Passage 1", ((TextView) row.findViewById(R.id.title)).getText().toString());
		AdapterView<?> cells = row.findViewById(R.id.gridview_question_index);
		int[] colours = new int[3];
		// getCreatedFromResId tells which drawable backs each cell: green for a right answer, red
		// for a wrong one.
		for (int i = 0; i < 3; i++) colours[i] = shadowOf(cells.getChildAt(i).findViewById(R.id.layout_item_bg).getBackground()).getCreatedFromResId();
		assertArrayEquals(new int[]{R.drawable.bg_general_green_round, R.drawable.bg_general_red_round, R.drawable.bg_general_green_round}, colours);

		// the error analysis reopens only the wrong question, with its resolution
		tap(r, R.id.btn_exercise_result_error_analyse);
		QuestionRecord errors = started(nextStarted(1000));
		assertEquals("666", errors.wkType);
		assertEquals(1, errors.mQuestionTypes.size());
		// The root screen is opened from the record, then the question screen it starts is opened
		// to read the review page.
		open(new Intent(r, NewTopicRootActivity.class).putExtra("question_record", errors));
		NewTopicActivity review = open(nextStarted(5000));
		View wrong = page(review).getView();
		assertEquals(r.getString(R.string.answer_resolution_wrong, "C"), ((TextView) wrong.findViewById(R.id.tv_topic_attribute)).getText().toString());

		tap(r, R.id.btn_exercise_result_all_analyse);
		QuestionRecord all = started(nextStarted(1000));
		assertEquals("666", all.wkType);
		// All five pages of the work, not only the questions.
		assertEquals(5, all.mQuestionTypes.size());
		// each page keeps its own place, although the error analysis renumbered the wrong one
		for (int i = 0; i < 5; i++) assertEquals(i, all.mQuestionTypes.get(i).positionInView);

		// continue starts another reading practice
		tap(r, R.id.btn_continue);
		// Continue starts another practice of type "51" and finishes the report.
		assertEquals("51", started(nextStarted(1000)).wkType);
		assertTrue(r.isFinishing());
	}

	/** The user answered the speaking task before, with a recording kept on the server. */
	static void seedSpeakingAnswer(String account, String file) {
		// The 40 seconds come back in the report row as "40秒".
		Store.Answer ans = storedAnswer(file, "2024-05-06 10:00:00", 40);
		synchronized (store()) {
			// The recording bytes are kept under the data/UPLOAD/ key that the report's play URL
			// points to.
			store().files.put("data/UPLOAD/" + file, "#!AMR\n".getBytes());
			// 130101 is the speaking task's question; work(account) finds the work that starting
			// the practice created, so this must follow start.
			work(account).answers.put(130101L, ans);
		}
	}

	/** Submits from the answer card, as its submit button and confirmation do. */
	static ReportActivity submitFromAnswerCard(NewTopicActivity a) {
		Intent card = answerCard(a);
		Activity cardScreen = open(card);
		// The card screen's submit and confirmation set its result code; passing that code back
		// through receiveResult makes the question screen submit and start the report.
		cardScreen.findViewById(R.id.btn_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_reenter).performClick();
		shadowOf(a).receiveResult(card, shadowOf(cardScreen).getResultCode(), null);
		Intent report = nextStarted(10000);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		return open(report);
	}

	@Test
	public void speakingReportReplaysTheAnswerAndShowsTheGradingStandard() {
		member("13900000322");
		NewTopicActivity a = start("53", null);
		seedSpeakingAnswer("13900000322", "20240506/9300322.wav");
		ReportActivity r = submitFromAnswerCard(a);
		AdapterView<?> card = r.findViewById(R.id.layout_answer_card);
		// Card rows are filled after the report's request returns, hence the wait.
		assertTrue(settleUntil(() -> card.getChildCount() == 1, 10000));
		assertEquals(r.getString(R.string.spoken), ((TextView) r.findViewById(R.id.tv_subject_report)).getText().toString());
		View row = card.getChildAt(0);
		assertEquals(r.getString(R.string.independent_task_position, "1"), ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(r.getString(R.string.current_question_time, "40秒"), ((TextView) row.findViewById(R.id.tv_total_number)).getText().toString());
		// the answer plays from the server
		row.findViewById(R.id.play_state).performClick();
		// Built from the toefl.server property, with the double slash the app's play URL contains.
		DataSource answer = DataSource.toDataSource(System.getProperty("toefl.server") + "/FileCenter//data/UPLOAD/20240506/9300322.wav");
		// Qualified because this class's own started(Intent) hides the statically imported
		// started(DataSource).
		assertTrue(settleUntil(() -> TakeTestTest.started(answer), 5000));

		tap(r, R.id.btn_view_score);
		Intent grading = nextStarted(1000);
		// The grading standard screen loads the bundled speaking page.
		assertEquals("file:///android_asset/Spoken.html", shadowOf((WebView) open(grading).findViewById(R.id.tv_reading_paper)).getLastLoadedUrl());
	}

	@Test
	public void smartPrepReportListsTheSpeakingAnswersAndTheWritingStandard() {
		member("13900000323");
		NewTopicActivity a = start("62", null);
		seedSpeakingAnswer("13900000323", "20240506/9300323.wav");
		ReportActivity r = submitFromAnswerCard(a);
		// the last subject of the work, writing, leaves the recordings and the standard to open
		assertTrue(settleUntil(() -> r.getString(R.string.writing).contentEquals(((TextView) r.findViewById(R.id.tv_subject_report)).getText()), 10000));
		// the answer card of the mixed work
		AdapterView<?> card = r.findViewById(R.id.layout_answer_card);
		// The mixed work's card has four rows, the last one for writing.
		assertEquals(4, card.getChildCount());
		assertEquals("Writing", ((TextView) card.getChildAt(3).findViewById(R.id.title)).getText().toString());
		tap(r, R.id.record_of_question);
		Activity answers = open(nextStarted(1000));
		// The answers screen's list is the first child of its content view.
		AdapterView<?> list = (AdapterView<?>) ((android.view.ViewGroup) answers.findViewById(android.R.id.content)).getChildAt(0);
		// Only the one seeded speaking answer is listed.
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals(r.getString(R.string.independent_task_position, "1"), ((TextView) row.findViewById(R.id.title)).getText().toString());
		row.findViewById(R.id.play_state).performClick();
		DataSource answer = DataSource.toDataSource(System.getProperty("toefl.server") + "/FileCenter//data/UPLOAD/20240506/9300323.wav");
		assertTrue(settleUntil(() -> TakeTestTest.started(answer), 5000));
	}

	/** The report of a work of two questions of a subject, whose record adds a third to the first one's group. */
	static AdapterView<?> groupedCard(String account, String subject, long first, long second) {
		// The work id comes from the account: "13900000325".substring(4) is "00000325", i.e. 325.
		long wkId = Long.parseLong(account.substring(4));
		// Puts a committed work of the logged-in member on the server, so the report has something
		// to fetch.
		Store.Work w = committedWork(member(account).userId, wkId, 53);
		synchronized (store()) {
			w.queIds.add(first);
			w.queIds.add(second);
		}
		QuestionRecord q = new QuestionRecord();
		q.wkType = "53";
		q.wkId = wkId;
		q.subjects = subject;
		q.mQuestionTypes = new ArrayList<>();
		q.mQuestionDetails = new ArrayList<>();
		// Three details: first, first + 90 (130191 for 130101), and second.
		for (long id : new long[]{first, first + 90, second}) {
			QuestionDetail d = new QuestionDetail();
			d.queId = id;
			d.subject = subject;
			d.attr = new QuestionAttr();
			// Both group ids are set; the first two details share 1 and second gets 3, so the card
			// shows two rows.
			d.attr.pid = d.attr.ipid = id == second ? 3 : 1;
			q.mQuestionDetails.add(d);
		}
		ReportActivity r = open(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("question_record", q));
		AdapterView<?> card = r.findViewById(R.id.layout_answer_card);
		// One row for the group of two details and one for second.
		assertTrue(settleUntil(() -> card.getChildCount() == 2, 10000));
		return card;
	}

	@Test
	public void speakingAndWritingRowsOpenTheQuestionTheyShow() {
		// Run once for speaking ("S") and once for writing ("W").
		for (String[] c : new String[][]{{"13900000325", "S", "130101", "130102"}, {"13900000326", "W", "140101", "140102"}}) {
			AdapterView<?> card = groupedCard(c[0], c[1], Long.parseLong(c[2]), Long.parseLong(c[3]));
			// Tapping the second row must start the question screen at the question it shows.
			card.performItemClick(card.getChildAt(1), 1, 1);
			assertEquals(Long.parseLong(c[3]), started(nextStarted(1000)).lastQueId);
		}
	}

	@Test
	public void aReportThatCannotBeFetchedSaysSo() {
		member("13900000324");
		QuestionRecord q = new QuestionRecord();
		q.wkType = "51";
		q.wkId = 1;
		q.mQuestionTypes = new ArrayList<>();
		q.mQuestionDetails = new ArrayList<>();
		// Expires the user's session on the server, so the report request fails; the error toast
		// appears and the score keeps "--".
		store().expire(store().user("13900000324").userId);
		ReportActivity r = open(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("question_record", q));
		assertTrue(settleUntil(() -> r.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("--", ((TextView) r.findViewById(R.id.score)).getText().toString());
	}
}
