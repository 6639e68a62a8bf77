package com.valdeza.toefl.exercise;

import static com.valdeza.toefl.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.WritingShadowMediaRecorder;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

@RunWith(AppTestRunner.class)
@Config(shadows = WritingShadowMediaRecorder.class)
public class ScratchT3 {
	@Before
	public void setUp() {
		allowAll();
		org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(org.robolectric.shadows.util.DataSource.toDataSource("idle")));
	}

	static void dump(View v, String ind) {
		if (!v.isShown()) return;
		if (v instanceof TextView) System.out.println("[t3]" + ind + v.getClass().getSimpleName() + (v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "") + " '" + ((TextView) v).getText() + "'");
		else if (v instanceof WebView) {
			String d = shadowOf((WebView) v).getLastLoadDataWithBaseURL() == null ? null : shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
			System.out.println("[t3]" + ind + "WebView#" + v.getResources().getResourceEntryName(v.getId()) + " " + (d == null ? null : d.replaceAll("(?s).*<body>", "").replaceAll("\\s+", " ")));
		} else System.out.println("[t3]" + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-"));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	@Test
	public void explore() {
		member("13900000399");
		QuestionRecord q = new QuestionRecord();
		q.wkType = System.getProperty("t3.wk", "56");
		q.papCode = "TPO1";
		Intent root = new Intent(RuntimeEnvironment.getApplication(), NewTopicRootActivity.class).putExtra("question_record", q);
		open(root);
		Intent next = nextStarted(15000);
		System.out.println("[t3] started " + next);
		NewTopicActivity topic = open(next);
		ViewPager pager = topic.findViewById(R.id.vp_topic_content);
		int n = pager.getAdapter().getCount();
		for (int i = 0; i < n; i++) {
			settle(1500);
			System.out.println("[t3] ===== page " + i + " " + topic.getPageType(i));
			com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment f = ((com.valdeza.toefl.ui.activity.topic.newtopic.TopicViewPagerAdapter) pager.getAdapter()).getPage(i);
			System.out.println("[t3] fragment " + (f == null ? null : f.getClass().getSimpleName()) + " title2=" + ((TextView) topic.findViewById(R.id.tv_right_second_txt)).getText());
			if (f != null && f.getView() != null) dump(f.getView(), "");
			if (i + 1 < n) pager.setCurrentItem(i + 1);
		}
	}
}
