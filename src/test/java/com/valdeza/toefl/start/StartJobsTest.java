/*
 * Checks what the splash and the first-run guide do at start. When no version code is stored, the
 * splash opens the guide. When the current one is stored, the splash logs in with whatever login
 * the device holds and opens Main. Each test checks the resulting state in `UserStateHolder` and
 * matches the application's current tid against the user the server store holds for it. Network
 * failure, a password changed on the server and an empty device are covered as fallbacks.
 */
package com.valdeza.toefl.start;

import static com.valdeza.toefl.TestSupport.allowAll;
import static com.valdeza.toefl.TestSupport.finishGuide;
import static com.valdeza.toefl.TestSupport.member;
import static com.valdeza.toefl.TestSupport.nextStarted;
import static com.valdeza.toefl.TestSupport.open;
import static com.valdeza.toefl.TestSupport.serverDown;
import static com.valdeza.toefl.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.valdeza.lib.util.StringUtil;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.GuideActivity;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.WelcomeActivity;

import server.Store;

/** Start and auto-login, the first-run guide. */
@RunWith(AppTestRunner.class)
public class StartJobsTest {
	@Before
	public void setUp() {
		allowAll();
	}

	/** Not the first run of this version: the splash logs in with what is stored. */
	private static void notFirstRun() {
		// Storing the running version code is what makes the splash skip the guide.
		Preferences.getInstance().putLong("versionCode", StringUtil.getVersionCode(RuntimeEnvironment.getApplication()));
	}

	private static void splashTo(Class<?> expected) {
		open(WelcomeActivity.class);
		// Waits up to 8 s for the splash to start its next screen, then compares only the class
		// name.
		Intent next = nextStarted(8000);
		assertNotNull("the splash opened nothing", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
	}

	/** The next start logs in again with what is stored: as a member, with a new tid, that of the user the server knows by userId. */
	private static void logsInAgain(long userId) {
		String oldTid = ISATApplication.getUserTid();
		notFirstRun();
		splashTo(MainActivity.class);
		assertTrue(UserStateHolder.isMemberState());
		// A new login must give a new tid, so an unchanged tid would mean no login took place.
		assertFalse(oldTid.equals(ISATApplication.getUserTid()));
		assertEquals(userId, store().byTid(ISATApplication.getUserTid()).userId);
	}

	/** A user the server knows by a QQ (4) or WeChat (5) id, who signed in with it on this device. */
	private static long thirdPartyUser(String account, String nick, int type) throws Exception {
		// The account gets password "123456" and a contact of `type` with id "qq-" or "wx-" plus
		// the account. For example, ("13900000105", type 4) gives "qq-13900000105".
		long userId = store().addUser(account, "123456", nick);
		String id = (type == 4 ? "qq-" : "wx-") + account;
		store().addContact(userId, type, id);
		QQLoginReq req = new QQLoginReq();
		req.user = new QQLoginReq.QQuser();
		if (type == 4) req.user.acQq = id;
		else req.user.wxid = id;
		// Logging in here stores the third-party login on the device, which later starts and the
		// guide use again.
		LoginManager.getInstance().thirdPartyLogin(req, type == 4 ? "rest/qqLand" : "rest/wxLand");
		return userId;
	}

	@Test
	public void firstStartShowsGuideWhoseStartButtonEntersAsVisitor() {
		// Nothing is stored yet, so the splash takes the first-run path to the guide.
		splashTo(GuideActivity.class);
		GuideActivity guide = open(GuideActivity.class);
		finishGuide(guide);
		Intent main = nextStarted(5000);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		assertTrue(UserStateHolder.isGuestState());
		Store.User visitor = store().byTid(ISATApplication.getUserTid());
		// Finishing the guide with no stored login creates a visitor on the server.
		assertTrue(visitor.visitor);
		// a second start of the same version goes past the guide
		splashTo(MainActivity.class);
	}

	@Test
	public void afterAnUpgradeTheGuideLogsInTheStoredMember() {
		// No version code is stored, so this start counts as an upgrade. Finishing the guide must
		// still log in the stored member instead of a visitor.
		long userId = store().user(member("13900000104").userName).userId;
		GuideActivity guide = open(GuideActivity.class);
		finishGuide(guide);
		assertEquals(MainActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
		assertTrue(UserStateHolder.isMemberState());
		assertEquals(userId, store().byTid(ISATApplication.getUserTid()).userId);
		// and the next start logs in with it again
		String tid = ISATApplication.getUserTid();
		notFirstRun();
		splashTo(MainActivity.class);
		assertTrue(UserStateHolder.isMemberState());
		assertFalse(tid.equals(ISATApplication.getUserTid()));
	}

	@Test
	public void afterAnUpgradeTheGuideLogsInTheStoredQqUser() throws Exception {
		long userId = thirdPartyUser("13900000105", "QQ学员", 4);
		String tid = ISATApplication.getUserTid();
		finishGuide(open(GuideActivity.class));
		assertEquals(MainActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
		// The guide's login replaces the tid that the QQ sign-in left.
		assertFalse(tid.equals(ISATApplication.getUserTid()));
		assertEquals(userId, store().byTid(ISATApplication.getUserTid()).userId);
	}

	@Test
	public void storedAccountLogsInAgainAndOpensMain() {
		long userId = store().user(member("13900000101").userName).userId;
		logsInAgain(userId);
	}

	@Test
	public void nothingStoredComesInAsVisitor() {
		notFirstRun();
		splashTo(MainActivity.class);
		assertTrue(UserStateHolder.isGuestState());
		assertTrue(store().byTid(ISATApplication.getUserTid()).visitor);
	}

	@Test
	public void storedWeChatIdLogsInThroughWxLand() throws Exception {
		long userId = thirdPartyUser("13900000102", "微信学员", 5);
		logsInAgain(userId);
	}

	@Test
	public void unreachableServerShowsNetworkErrorAndStillOpensMain() {
		notFirstRun();
		serverDown(() -> splashTo(MainActivity.class));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
		// When the server can't be reached, the splash still opens Main with a network-error
		// toast, and the user is left in neither the guest nor the member state.
		assertFalse(UserStateHolder.isGuestState() || UserStateHolder.isMemberState());
	}

	@Test
	public void passwordChangedElsewhereFallsBackToVisitor() {
		member("13900000103");
		synchronized (store()) {
			// The server now rejects the stored password, so the splash's login fails and the
			// start falls back to a visitor.
			store().user("13900000103").pwd = "changed";
		}
		notFirstRun();
		splashTo(MainActivity.class);
		assertTrue(UserStateHolder.isGuestState());
	}
}
