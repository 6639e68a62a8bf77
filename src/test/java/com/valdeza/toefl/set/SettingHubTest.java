/*
 * Tests the settings screen under Robolectric for three kinds of user. A member gets the
 * change-account row, and every item starts its own screen. A visitor gets no such row, and each
 * item either starts login or shows a dialog. A member who has logged out sees the row again but
 * is treated like a visitor. The click helper empties the started-activity queue before each
 * click, so the name it returns belongs to that click alone. The last test reaches settings
 * through the main screen and checks what change account clears.
 */
package com.valdeza.toefl.set;

import static com.valdeza.toefl.TestSupport.allowAll;
import static com.valdeza.toefl.TestSupport.member;
import static com.valdeza.toefl.TestSupport.nextStarted;
import static com.valdeza.toefl.TestSupport.open;
import static com.valdeza.toefl.TestSupport.settle;
import static com.valdeza.toefl.TestSupport.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.db.UserDao;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.set.AboutActivity;
import com.valdeza.toefl.ui.activity.set.AccountBindActivity;
import com.valdeza.toefl.ui.activity.set.CommentsActivity;
import com.valdeza.toefl.ui.activity.set.PersonInfoActivity;
import com.valdeza.toefl.ui.activity.set.SecurityActivity;
import com.valdeza.toefl.ui.activity.set.SettingActivity;
import com.valdeza.toefl.ui.activity.set.SuggestionActivity;
import com.valdeza.toefl.ui.activity.user.LoginActivity;

/** The settings hub: where each item goes for a member, a visitor and nobody; change account. */
@RunWith(AppTestRunner.class)
public class SettingHubTest {
	@Before
	public void setUp() {
		// Runs before every test; each test then sets up its own user with member or visitor.
		allowAll();
	}

	/** Clicks an item of the settings screen; returns the screen it opened, or null (a dialog may show instead). */
	private static String click(SettingActivity settings, int id) {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		// The loop above drains every pending started-activity intent. Without it, an intent left
		// by an earlier click could be read below and credited to this one.
		settings.findViewById(id).performClick();
		settle(20);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null means nothing was started; the caller checks separately whether a dialog showed
		// instead.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void memberItemsOpenTheirScreens() {
		member("13900000121");
		SettingActivity settings = open(SettingActivity.class);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.change_account).getVisibility());
		// Each click goes through the draining helper, so the six asserts stay independent even
		// though they share one settings screen.
		assertEquals(PersonInfoActivity.class.getName(), click(settings, R.id.user_info));
		assertEquals(CommentsActivity.class.getName(), click(settings, R.id.comments));
		assertEquals(SecurityActivity.class.getName(), click(settings, R.id.account_security));
		assertEquals(AccountBindActivity.class.getName(), click(settings, R.id.account_bind));
		assertEquals(AboutActivity.class.getName(), click(settings, R.id.about));
		assertEquals(SuggestionActivity.class.getName(), click(settings, R.id.suggestion_feedback));
	}

	@Test
	public void visitorAndNobodyAreSentToLogin() {
		visitor();
		SettingActivity settings = open(SettingActivity.class);
		assertEquals(View.GONE, settings.findViewById(R.id.change_account).getVisibility());
		// For a visitor, user info starts no screen and opens a dialog. That dialog stays showing
		// while the next two items start login directly.
		assertNull(click(settings, R.id.user_info));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(LoginActivity.class.getName(), click(settings, R.id.account_security));
		assertEquals(LoginActivity.class.getName(), click(settings, R.id.comments));
		// The dialog's orange button must both close it and start login; nextStarted waits up to
		// 500 for that start.
		dialog.findViewById(R.id.dialog_btn_orange).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(LoginActivity.class.getName(), nextStarted(500).getComponent().getClassName());

		member("13900000122");
		// The logout comes after member, so the account stays stored while the session state is
		// cleared.
		LoginManager.getInstance().logout();
		settings = open(SettingActivity.class);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.change_account).getVisibility());
		// The visible change-account row does not unlock the items: account bind still leads to
		// login, and user info still shows a dialog.
		assertEquals(LoginActivity.class.getName(), click(settings, R.id.account_bind));
		assertNull(click(settings, R.id.user_info));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void changeAccountLogsOutAndOpensLoginOnce() {
		UserInfo user = member("13900000123");
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.setting).performClick();
		settle(100);
		// Fragment index 4 is the one the setting tab shows, as MainScreenTest maps it; its right
		// image button starts settings.
		main.fragments.get(4).getView().findViewById(R.id.img_btn_right).performClick();
		SettingActivity settings = open(nextStarted(500));
		settings.findViewById(R.id.change_account).performClick();
		settle(300);
		// Change account must finish both the settings screen and the main screen behind it.
		assertTrue(settings.isFinishing());
		assertTrue(main.isFinishing());
		// Exactly one login start: the first read returns it and the second read below finds the
		// queue empty.
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(ISATApplication.getUserInfo());
		assertFalse(UserStateHolder.isMemberState() || UserStateHolder.isGuestState());
		// The local user row still exists after the logout, but its password field is now the
		// empty string.
		assertEquals("", UserDao.getInstance().getUserById(user.userId).pwd);
	}
}
