/*
 * Tests the main screen: which tab fragment is visible after each tab click, and what the go
 * button starts. It also covers the dialog raised when the server session expires between pause
 * and resume, and the network dialog shown with no active connection. The last test checks that
 * the home badge counts unread messages. The shown helper enforces that at most one fragment is
 * visible at a time.
 */
package com.valdeza.toefl.start;

import static com.valdeza.toefl.TestSupport.allowAll;
import static com.valdeza.toefl.TestSupport.member;
import static com.valdeza.toefl.TestSupport.nextStarted;
import static com.valdeza.toefl.TestSupport.open;
import static com.valdeza.toefl.TestSupport.settle;
import static com.valdeza.toefl.TestSupport.settleUntil;
import static com.valdeza.toefl.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.valdeza.lib.widget.textview.BadgeView;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.activity.user.LoginActivity;

/** The main screen: tabs, the "go" button, the session-expired and network dialogs, the unread badge. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
	@Before
	public void setUp() {
		allowAll();
	}

	/**
	 * Returns the single fragment that is added and not hidden, or null if none is. It fails the
	 * test at once if two are visible.
	 */
	private static Fragment shown(MainActivity main) {
		Fragment shown = null;
		for (Fragment f : main.fragments)
			if (f.isAdded() && !f.isHidden()) {
				assertTrue("two tabs shown", shown == null);
				shown = f;
			}
		return shown;
	}

	@Test
	public void tabsSwitchFragmentsAndGoOpensSmartPrep() {
		member("13900000111");
		MainActivity main = open(MainActivity.class);
		assertEquals(main.fragments.get(0), shown(main));
		int[] tabs = {R.id.exercise, R.id.review, R.id.setting, R.id.home};
		// Paired by position with tabs: exercise shows 1, review 3, setting 4 and home 0. Ending
		// on home proves the switch back works too.
		int[] index = {1, 3, 4, 0};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			settle(50);
			assertEquals(main.fragments.get(index[i]), shown(main));
		}
		main.findViewById(R.id.btn_go_sat).performClick();
		Intent topic = nextStarted(1000);
		assertEquals(NewTopicRootActivity.class.getName(), topic.getComponent().getClassName());
		// The go button starts the topic screen with a QuestionRecord extra whose wkType is "62".
		assertEquals("62", ((QuestionRecord) topic.getParcelableExtra("question_record")).wkType);
	}

	@Test
	public void expiredSessionAsksToLogInAgain() {
		UserInfo user = member("13900000112");
		// A controller, not open, so the same activity can be paused and resumed after the session
		// is expired on the server.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle(300);
		store().expire(user.userId);
		// Resuming is what triggers the session check, which now fails for this user.
		controller.pause().resume();
		assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_text)).getText().length() > 0);
		// The dialog can't be cancelled, so its button is the only way out.
		assertFalse(shadowOf(dialog).isCancelable());
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		// The loop above drains earlier starts, so the login intent read next comes from this
		// button.
		dialog.findViewById(R.id.dialog_btn_blue).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void withoutNetworkTheNetworkDialogShows() {
		member("13900000113");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null active network info makes the device look offline before the main screen opens.
		shadowOf(cm).setActiveNetworkInfo(null);
		open(MainActivity.class);
		assertTrue(LoginManager.networkDialog.isShowing());
	}

	@Test
	public void unreadMessagesShowOnTheHomeBadge() {
		UserInfo user = member("13900000114");
		// Two type-4 messages for this user, so the badge must read "2".
		store().message(user.userId, 4, "系统通知", "第一条", null, null);
		store().message(user.userId, 4, "系统通知", "第二条", null, null);
		MainActivity main = open(MainActivity.class);
		assertTrue(settleUntil(() -> badgeOf(main) != null && badgeOf(main).getVisibility() == View.VISIBLE, 5000));
		assertEquals("2", badgeOf(main).getText().toString());
	}

	private static BadgeView badgeOf(MainActivity main) {
		// Read by reflection because the field isn't public; the name "badgeView" must match the
		// activity's field.
		return ReflectionHelpers.getField(main, "badgeView");
	}
}
