/*
 * Tests the login screen with account and password, including an update offer shown before login.
 * It then covers QQ and WeChat sign-in against the test server. An unknown QQ id can register
 * directly, and an unknown WeChat id can bind an existing account once the password is right. A
 * WeChat id already stored as a contact logs in at once. Each test's third-party sign-ins and open
 * screens are cleared in tearDown, so no state carries into the next test.
 */
package com.valdeza.toefl.user;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.user.BindCeceActivity;
import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.ui.activity.user.QQLoginActivity;
import com.valdeza.toefl.ui.activity.user.ThirdChooseLoginActivity;
import com.valdeza.toefl.wxapi.WXEntryActivity;

import server.Store;

/** Log in with account and password; log in with QQ or WeChat, then register or bind the id. */
@RunWith(AppTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() {
		allowAll();
	}

	@After
	public void tearDown() {
		// Clears the WeChat signed-in user and any open screens, so one test's third-party state
		// can't leak into the next.
		signOutThirdParties();
		closeScreens();
	}

	private LoginActivity login(String account, String password) {
		// Opens a fresh login screen and fills both fields before any button is clicked.
		LoginActivity a = start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
		((EditText) a.findViewById(R.id.layout_login_edittext_username)).setText(account);
		((EditText) a.findViewById(R.id.layout_login_edittext_password)).setText(password);
		return a;
	}

	private static boolean hasText(View v, String text) {
		// Depth-first search of the view tree for a TextView whose text contains the given
		// substring.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	@Test
	public void passwordLoginOpensMainAfterUpdateCheck() {
		store().addUser("13900000201", "secret1", "学生0201");
		// The old size is the index the new entry gets if it is appended, so finally removes
		// exactly that entry.
		int versions = store().versions.size();
		store().addVersion(2, "2.0", "新版本 T2", 0);
		ISATApplication.setDebugMode(false);
		try {
			LoginActivity a = login("13900000201", "secret1");
			assertTrue("update offered", settleUntil(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().isShowing(), 5000));
			Dialog update = ShadowDialog.getLatestDialog();
			// The dialog's views are searched for the notes passed to addVersion.
			assertTrue(hasText(update.getWindow().getDecorView(), "新版本 T2"));
			// The update offer must be gone before the login button is clicked.
			update.dismiss();

			a.findViewById(R.id.btn_login).performClick();
			assertEquals(MainActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
			assertTrue(a.isFinishing());
			assertEquals(store().user("13900000201").userId, ISATApplication.getUserInfo().userId);
			assertTrue(UserStateHolder.isMemberState());
		} finally {
			synchronized (store()) {
				store().versions.remove(versions);
			}
		}
	}

	@Test
	public void wrongOrMissingPasswordStaysOnLogin() {
		store().addUser("13900000202", "secret2", "学生0202");
		LoginActivity a = login("13900000202", "wrong22");
		a.findViewById(R.id.btn_login).performClick();
		// A wrong password only shows the error toast; nothing starts.
		assertTrue(toast("帐号或密码错误"));

		((EditText) a.findViewById(R.id.layout_login_edittext_password)).setText("");
		a.findViewById(R.id.btn_login).performClick();
		// An empty password gives the login_pwd_error toast; the screen stays open and no screen
		// is started.
		assertTrue(settleUntil(() -> a.getString(R.string.login_pwd_error).equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertFalse(a.isFinishing());
		assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The QQ page on the server hands its answer to the app's bridge, as its script does. */
	private Intent qqLogin(LoginActivity a) throws Exception {
		a.findViewById(R.id.btn_login_qq).performClick();
		QQLoginActivity qq = qqSignIn(a);
		// the QQ screen closed itself when its page answered (finish() is called right in the bridge's showSource)
		assertTrue(qq.isFinishing());
		// The intent returned is whatever the app starts after the QQ answer, checked by the
		// caller.
		return nextStarted(5000);
	}

	@Test
	public void newQqIdGoesDirectlyToRegister() throws Exception {
		synchronized (store()) {
			// Under the lock, the server will answer QQ sign-in with this id, which no user has
			// yet.
			store().qqOpenId = "qq-t2-0203";
		}
		LoginActivity a = login("", "");
		ThirdChooseLoginActivity choose = start(qqLogin(a), ThirdChooseLoginActivity.class);
		// Direct registration creates an account that keeps the QQ id as contact type 4.
		choose.findViewById(R.id.go_directly).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
		assertTrue(choose.isFinishing());
		// The login screen finishes only after main starts, so it is checked after a short settle.
		settle(100);
		assertTrue(a.isFinishing());
		Store.User u = store().users.get(ISATApplication.getUserInfo().userId);
		assertEquals("qq-t2-0203", u.contact(4));
		assertTrue(UserStateHolder.isMemberState());
	}

	@Test
	public void newWeChatIdBindsExistingAccount() {
		store().addUser("13900000204", "secret4", "学生0204");
		// The stubbed WeChat factory reports this id as the signed-in user when the WeChat entry
		// screen runs.
		WXAPIFactory.setSignedInUser("wx-t2-0204");
		LoginActivity a = login("", "");
		a.findViewById(R.id.btn_login_weixin).performClick();
		start(nextStarted(2000), WXEntryActivity.class);
		ThirdChooseLoginActivity choose = start(nextStarted(5000), ThirdChooseLoginActivity.class);
		choose.findViewById(R.id.bind_cece).performClick();
		BindCeceActivity bind = start(nextStarted(2000), BindCeceActivity.class);
		((EditText) bind.findViewById(R.id.account)).setText("13900000204");
		((EditText) bind.findViewById(R.id.password)).setText("wrong44");
		bind.findViewById(R.id.login).performClick();
		assertTrue(toast("帐号或密码错误"));
		// A failed bind stores no WeChat contact on the account.
		assertNull(store().user("13900000204").contact(5));

		((EditText) bind.findViewById(R.id.password)).setText("secret4");
		bind.findViewById(R.id.login).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
		settle(100);
		// A successful bind closes all three screens of the flow.
		assertTrue(bind.isFinishing() && choose.isFinishing() && a.isFinishing());
		assertEquals("wx-t2-0204", store().user("13900000204").contact(5));
		assertEquals(store().user("13900000204").userId, ISATApplication.getUserInfo().userId);
	}

	@Test
	public void knownWeChatIdLogsStraightIn() {
		long id = store().addUser("13900000205", "secret5", "学生0205");
		// With the id already stored as contact type 5, the choose screen is skipped and main
		// starts straight after the WeChat entry screen.
		store().addContact(id, 5, "wx-t2-0205");
		WXAPIFactory.setSignedInUser("wx-t2-0205");
		LoginActivity a = login("", "");
		a.findViewById(R.id.btn_login_weixin).performClick();
		start(nextStarted(2000), WXEntryActivity.class);
		assertEquals(MainActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals(id, (long) ISATApplication.getUserInfo().userId);
	}
}
