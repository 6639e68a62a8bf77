package com.valdeza.toefl.exercise;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.WritingShadowMediaRecorder;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.homework.WebviewJs;
import com.valdeza.toefl.ui.activity.topic.ReportActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewAnswerCardActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.TopicViewPagerAdapter;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.widget.meida.AudioRecorder;

import server.Store;

/** Taking a test, page by page, against the server stand-in. */
@RunWith(AppTestRunner.class)
@Config(shadows = WritingShadowMediaRecorder.class)
public class TakeTestTest {
	static final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		device();
	}

	/** The question screens' dialogs live in a singleton; the screens left open here would close them. */
	@After
	public void tearDown() {
		QuestionDialogManager.getInstance().dismissDialogs();
	}

	/** The user's device: permissions given, an SD card, players that play any file. */
	static void device() {
		allowAll();
		players.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a player started before it has a source (as the speaking pages do) reports an error on a
		// device; here it gets a silent source, so that it does not stop the run
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.doSetDataSource(DataSource.toDataSource("idle"));
			players.add(shadow);
		});
	}

	/** Starts a work as the exercise screens do, and opens the question screen it leads to. */
	static NewTopicActivity start(String wkType, String papCode) {
		QuestionRecord q = new QuestionRecord();
		q.wkType = wkType;
		q.papCode = papCode;
		open(new Intent(RuntimeEnvironment.getApplication(), NewTopicRootActivity.class).putExtra("question_record", q));
		Intent next = nextStarted(15000);
		assertEquals(NewTopicActivity.class.getName(), next.getComponent().getClassName());
		return open(next);
	}

	static ViewPager pager(NewTopicActivity a) {
		return a.findViewById(R.id.vp_topic_content);
	}

	/** The current page, once its question is shown. */
	static BaseNewQuestionFragment page(NewTopicActivity a) {
		TopicViewPagerAdapter adapter = (TopicViewPagerAdapter) pager(a).getAdapter();
		BaseNewQuestionFragment[] f = new BaseNewQuestionFragment[1];
		assertTrue(settleUntil(() -> (f[0] = adapter.getPage(pager(a).getCurrentItem())) != null && f[0].getView() != null, 10000));
		settle(300);
		return f[0];
	}

	static void next(NewTopicActivity a) {
		int at = pager(a).getCurrentItem();
		page(a).getView().findViewById(R.id.btn_continue).performClick();
		settleUntil(() -> pager(a).getCurrentItem() != at, 3000);
	}

	/** Opens the answer card from the title bar; returns the intent it was started with. */
	static Intent answerCard(NewTopicActivity a) {
		a.findViewById(R.id.img_btn_right).performClick();
		nextStarted(0);
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	static void choose(BaseNewQuestionFragment f, int option) {
		ListView list = f.getView().findViewById(R.id.listview_answer_choice);
		list.performItemClick(list.getChildAt(option), option, option);
	}

	static String loaded(View page, int webViewId) {
		return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
	}

	/** The players given this file of the server's media. */
	static List<ShadowMediaPlayer> playing(String path) {
		DataSource url = DataSource.toDataSource(System.getProperty("toefl.server") + "/FileCenter/data/APS/TF/" + path);
		List<ShadowMediaPlayer> r = new ArrayList<>();
		for (ShadowMediaPlayer p : new ArrayList<>(players))
			if (url.equals(p.getDataSource()) && p.getState() != ShadowMediaPlayer.State.IDLE) r.add(p);
		return r;
	}

	/** Whether a player of this source is playing. */
	static boolean started(DataSource source) {
		for (ShadowMediaPlayer p : new ArrayList<>(players))
			if (source.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED) return true;
		return false;
	}

	static Store.Work work(String account) {
		synchronized (store()) {
			for (Store.Work w : store().works.values()) if (w.userId == store().user(account).userId) return w;
		}
		return null;
	}

	static String answer(Store.Work w, long queId) {
		synchronized (w) {
			Store.Answer a = w.answers.get(queId);
			return a == null ? null : a.ans;
		}
	}

	@Test
	public void readingPracticeIsAnsweredPageByPageAndCommitted() throws Exception {
		member("13900000311");
		NewTopicActivity a = start("51", null);
		// directions, the article, then its three questions
		assertEquals(5, pager(a).getAdapter().getCount());
		assertTrue(loaded(page(a).getView(), R.id.tv_reading_paper).contains("阅读部分说明"));
		next(a);
		assertTrue(loaded(page(a).getView(), R.id.tv_reading_paper).contains("Coral Reefs"));
		next(a);
		BaseNewQuestionFragment single = page(a);
		assertTrue(loaded(single.getView(), R.id.tv_question_content).contains("what builds a coral reef"));
		choose(single, 1);
		next(a);
		// the sentence is placed by the passage's script, which reports the chosen square
		BaseNewQuestionFragment insert = page(a);
		assertTrue(loaded(insert.getView(), R.id.tv_reading_paper).contains("insertTargetByTest("));
		WebviewJs js = (WebviewJs) shadowOf((WebView) insert.getView().findViewById(R.id.tv_reading_paper)).getJavascriptInterface("toefl");
		js.changeAnswer("C");
		// a teacher's note, which the script hands over on the WebView's own thread, opens in a dialog
		java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> js.showAnnotation("注意第二段")).get();
		assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注意第二段") != null, 2000));
		ShadowDialog.getLatestDialog().dismiss();
		next(a);
		BaseNewQuestionFragment multiple = page(a);
		choose(multiple, 0);
		choose(multiple, 2);
		String time = ((TextView) a.findViewById(R.id.tv_right_second_txt)).getText().toString();
		assertTrue(time, time.matches("00:\\d\\d"));

		// the answer card jumps back to the second question, then submits
		Intent card = answerCard(a);
		NewAnswerCardActivity cardScreen = open(card);
		settle(300);
		Store.Work w = work("13900000311");
		assertTrue(settleUntil(() -> "AC".equals(answer(w, 110103)), 5000));
		assertEquals("B", answer(w, 110101));
		assertEquals("C", answer(w, 110102));
		AdapterView<?> grid = ((View) cardScreen.findViewById(R.id.layout_answer_card)).findViewById(R.id.gridview_question_index);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		shadowOf(a).receiveResult(card, Activity.RESULT_OK, shadowOf(cardScreen).getResultIntent());
		settle(300);
		assertEquals(3, pager(a).getCurrentItem());

		card = answerCard(a);
		cardScreen = open(card);
		cardScreen.findViewById(R.id.btn_submit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要提交作业吗？", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
		confirm.findViewById(R.id.dialog_btn_reenter).performClick();
		assertEquals(2, shadowOf(cardScreen).getResultCode());
		shadowOf(a).receiveResult(card, 2, null);
		Intent report = nextStarted(10000);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		assertTrue(w.committed);
		assertTrue(a.isFinishing());
	}

	@Test
	public void listeningPracticePlaysItsAudioAndMovesOnWhenItEnds() {
		member("13900000312");
		NewTopicActivity a = start("52", null);
		// headphone check, directions, the lecture, its question, the replayed part, its question
		assertEquals(6, pager(a).getAdapter().getCount());
		// the headphone check before the directions plays again after its page was left while it played
		pager(a).setCurrentItem(0);
		View check = page(a).getView().findViewById(R.id.loudspeaker_test);
		check.performClick();
		pager(a).setCurrentItem(1);
		pager(a).setCurrentItem(0);
		int made = players.size();
		check.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(made).getState());
		pager(a).setCurrentItem(1);
		next(a);
		next(a);
		assertTrue(settleUntil(() -> !playing("TPO1/L1-lecture.mp3").isEmpty(), 5000));
		// the end of the lecture turns to the question
		assertTrue(settleUntil(() -> pager(a).getCurrentItem() == 3, 5000));
		choose(page(a), 0);
		next(a);
		assertTrue(settleUntil(() -> !playing("TPO1/L1-replay.mp3").isEmpty(), 5000));
		next(a);
		BaseNewQuestionFragment replay = page(a);
		assertEquals(5, pager(a).getCurrentItem());
		List<ShadowMediaPlayer> before = playing("TPO1/L1-replay.mp3");
		// the question's play button asks the page to play the part again
		((WebviewJs) shadowOf((WebView) replay.getView().findViewById(R.id.tv_question_content)).getJavascriptInterface("toefl")).playAudio("TPO1/L1-replay.mp3");
		assertTrue(settleUntil(() -> !before.containsAll(playing("TPO1/L1-replay.mp3")), 5000));
		choose(replay, 1);
		next(a);
		Store.Work w = work("13900000312");
		assertTrue(settleUntil(() -> "B".equals(answer(w, 120102)), 5000));
		assertEquals("A", answer(w, 120101));
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void speakingAnswerIsRecordedUploadedAndPlayedBack() {
		member("13900000313");
		NewTopicActivity a = start("53", null);
		// microphone check, directions, the task's explanation, the recording page
		assertEquals(4, pager(a).getAdapter().getCount());
		next(a);
		next(a);
		next(a);
		View rec = page(a).getView();
		TextView title = rec.findViewById(R.id.task_title);
		assertTrue(settleUntil(() -> !playing("TPO1/S1-question.mp3").isEmpty(), 5000));
		// after the question comes the preparation time; continue starts the recording at once
		assertTrue(settleUntil(() -> a.getString(R.string.prepare_your_response).contentEquals(title.getText()), 5000));
		rec.findViewById(R.id.btn_continue).performClick();
		TextView elapsed = rec.findViewById(R.id.time_start);
		assertTrue(settleUntil(() -> a.getString(R.string.recording).contentEquals(title.getText()) && !"00:00".contentEquals(elapsed.getText()), 5000));
		rec.findViewById(R.id.btn_continue).performClick();
		DataSource recording = DataSource.toDataSource(AudioRecorder.getInstance().getOutputPath());
		assertTrue(settleUntil(() -> a.getString(R.string.record_upload_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
		// the recording's bytes are what the server got
		byte[] uploaded = null;
		synchronized (store()) {
			for (java.util.Map.Entry<String, byte[]> f : store().files.entrySet())
				if (f.getKey().startsWith("data/UPLOAD/")) uploaded = f.getValue();
		}
		assertTrue(new String(uploaded, 0, 6).startsWith("#!AMR"));
		// and it plays back from the page
		rec.findViewById(R.id.play).performClick();
		assertTrue(settleUntil(() -> started(recording), 5000));
		rec.findViewById(R.id.btn_continue).performClick();
		Store.Work w = work("13900000313");
		assertTrue(settleUntil(() -> answer(w, 130101) != null, 5000));
		assertTrue(answer(w, 130101), answer(w, 130101).matches("\\d{8}/\\d+\\.wav"));
	}

	@Test
	public void writingAnswerIsTypedCountedAndSent() {
		member("13900000314");
		NewTopicActivity a = start("54", null);
		// headphone check, directions, the lecture, the writing page with the reading passage
		assertEquals(4, pager(a).getAdapter().getCount());
		pager(a).setCurrentItem(3);
		View writing = page(a).getView();
		assertTrue(loaded(writing, R.id.tv_reading_paper).contains("Bee populations have fallen"));
		((TextView) writing.findViewById(R.id.et_writing_ans)).setText("The lecture doubts every reading point.");
		assertEquals(a.getString(R.string.word_count, 6), ((TextView) writing.findViewById(R.id.tv_writing_count)).getText().toString());
		next(a);
		// the last page submits: after the confirmation the work is committed and the report opens
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_reenter).performClick();
		Intent report = nextStarted(10000);
		assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
		Store.Work w = work("13900000314");
		assertEquals("The lecture doubts every reading point.", answer(w, 140101));
		assertTrue(w.committed);
		// a writing report offers the writing grading standard
		ReportActivity r = open(report);
		assertTrue(settleUntil(() -> a.getString(R.string.writing).contentEquals(((TextView) r.findViewById(R.id.tv_subject_report)).getText()), 10000));
		assertFalse(r.findViewById(R.id.btn_view_score).isShown());
		tap(r, R.id.standard_for_evaluation);
		assertEquals("file:///android_asset/Writing.html", shadowOf((WebView) open(nextStarted(1000)).findViewById(R.id.tv_reading_paper)).getLastLoadedUrl());
	}

	@Test
	public void aTpoPaperHasPagesForEverySubjectAndItsReportIsOnTheWeb() {
		member("13900000315");
		NewTopicActivity a = start("56", "TPO1");
		StringBuilder pages = new StringBuilder();
		for (int i = 0; i < pager(a).getAdapter().getCount(); i++) pages.append(a.getPageType(i).activityType).append(' ');
		assertEquals("NewQuestionDirectionsFrament ReadArticleFrament QuestionSingleChioceFrament QuestionSingleChioceReplaceFrament "
				+ "QuestionMChioceReplaceNotSortFrament ListeningFragment QuestionSingleChioceFrament NewSpeakTaskIntegratedListeningFragment "
				+ "QuestionReplayFrament NewSpeakTaskExplainFragment NewSpeakTaskRecordingFagment NewSpeakTaskExplainFragment "
				+ "NewSpeakTaskIntegratedReadingFragment NewSpeakTaskIntegratedListeningFragment NewSpeakTaskRecordingFagment "
				+ "NewSpeakTaskIntegratedListeningFragment QuestionWritingFrament QuestionWritingFrament ", pages.toString());
		assertEquals("TPO1", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
		// the user answers the first question, then goes to the last page and submits
		pager(a).setCurrentItem(2);
		choose(page(a), 1);
		pager(a).setCurrentItem(17);
		page(a);
		next(a);
		Dialog submit = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.homework_exercies_confim_submit, "8"), ((TextView) submit.findViewById(R.id.dialog_text)).getText().toString());
		submit.findViewById(R.id.dialog_btn_reenter).performClick();
		// a TPO paper's report is read on the website
		assertTrue(settleUntil(() -> {
			TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text);
			return text != null && a.getString(R.string.login_web_view_report).contentEquals(text.getText());
		}, 10000));
		assertNull(nextStarted(0));
		Store.Work w = work("13900000315");
		assertTrue(w.committed);
		assertEquals("B", answer(w, 110101));
	}

	@Test
	public void aWorkWithoutQuestionsClosesWithAMessage() {
		member("13900000316");
		QuestionRecord q = new QuestionRecord();
		q.wkType = "56";
		q.papCode = "TPO9";
		NewTopicRootActivity root = open(new Intent(RuntimeEnvironment.getApplication(), NewTopicRootActivity.class).putExtra("question_record", q));
		assertTrue(settleUntil(root::isFinishing, 10000));
		assertEquals(root.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(0));
	}
}
