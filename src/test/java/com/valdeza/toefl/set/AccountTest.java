/*
 * Drives the Settings screens for changing the password and for binding and unbinding QQ and
 * WeChat accounts, then checks both the fake server store and the app's local state. Each test
 * signs in a member, opens Settings, taps a row and starts whatever screen that tap requested.
 * Binding state is read from the bind rows, which count as loaded only once tagged. After each
 * test the third-party sign-ins are reset and open screens closed, so no test leaks a login into
 * the next.
 */
package com.valdeza.toefl.set;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valdeza.lib.util.MD5;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.set.AccountBindActivity;
import com.valdeza.toefl.ui.activity.set.SecurityActivity;
import com.valdeza.toefl.ui.activity.set.SettingActivity;
import com.valdeza.toefl.wxapi.WXEntryActivity;

/** Change the password (SecurityActivity); bind and unbind QQ and WeChat (AccountBindActivity). */
@RunWith(AppTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() {
		allowAll();
	}

	@After
	public void tearDown() {
		signOutThirdParties();
		closeScreens();
	}

	/** The member opens Settings and taps one of its rows. */
	static <T extends Activity> T fromSettings(int row, Class<T> screen) {
		// Generic so callers get the screen as its own type; PersonInfoTest reuses this to reach
		// the person info screen.
		SettingActivity s = start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class), SettingActivity.class);
		s.findViewById(row).performClick();
		// The tapped row only requests a screen; this takes that request, waiting up to 2 seconds,
		// and starts it as the given class.
		return start(nextStarted(2000), screen);
	}

	/** The bind row shows the text once the bindings are loaded (the row is tagged then). */
	private static boolean shows(Activity a, int id, int text) {
		TextView row = (TextView) a.findViewById(id);
		// Checking the tag as well as the text stops a match on the row's text as laid out before
		// the bindings arrive.
		return settleUntil(() -> row.getTag(R.id.about) != null && a.getString(text).equals(row.getText().toString()), 5000);
	}

	@Test
	public void passwordChangeIsSavedOnServerAndForLogin() {
		member("13900000231");
		SecurityActivity s = fromSettings(R.id.account_security, SecurityActivity.class);
		// The member's password before the change is taken to be "123456", as typed here and
		// checked in the next test.
		type(s, R.id.layout_settings_account_password_old, "123456");
		type(s, R.id.layout_settings_account_password_new, "newpass31");
		type(s, R.id.layout_settings_account_password_confirm, "newpass31");
		s.findViewById(R.id.btn_login_login).performClick();
		assertTrue(toast(s.getString(R.string.settings_account_modify_password_success)));
		assertTrue(s.isFinishing());
		assertEquals(MD5.encrypt("newpass31"), store().user("13900000231").pwd);
		// Both the server copy and the locally saved login must hold the new hash, or the next
		// sign-in with the cached user would use the old one.
		assertEquals(MD5.encrypt("newpass31"), LoginManager.getInstance().getLocalUser().pwd);
	}

	@Test
	public void passwordChangeRejectsMismatchAndWrongOldPassword() {
		member("13900000233");
		SecurityActivity s = fromSettings(R.id.account_security, SecurityActivity.class);
		type(s, R.id.layout_settings_account_password_old, "123456");
		type(s, R.id.layout_settings_account_password_new, "newpass33");
		type(s, R.id.layout_settings_account_password_confirm, "newpass34");
		s.findViewById(R.id.btn_login_login).performClick();
		// The new and confirm fields differ, so the screen rejects the change with its own
		// message.
		assertTrue(toast(s.getString(R.string.settings_account_modify_password_error2)));

		// Now new and confirm agree but the old password is wrong; the refusal comes back from the
		// server, and nothing is saved and the screen stays open.
		type(s, R.id.layout_settings_account_password_old, "wrong33");
		type(s, R.id.layout_settings_account_password_confirm, "newpass33");
		s.findViewById(R.id.btn_login_login).performClick();
		assertTrue(toast("原密码错误"));
		assertFalse(s.isFinishing());
		assertEquals(MD5.encrypt("123456"), store().user("13900000233").pwd);
	}

	@Test
	public void qqAndWeChatAreBoundThenUnbound() throws Exception {
		synchronized (store()) {
			// The QQ sign-in in this test returns this open id, so it must be set before qqSignIn
			// runs.
			store().qqOpenId = "qq-t2-0232";
		}
		member("13900000232");
		AccountBindActivity b = fromSettings(R.id.account_bind, AccountBindActivity.class);
		assertTrue(shows(b, R.id.tv_qq_bind_status, R.string.bind));
		b.findViewById(R.id.tv_qq_bind_status).performClick();
		qqSignIn(b);
		assertTrue(toast(b.getString(R.string.bind_success, "QQ")));
		assertTrue(shows(b, R.id.tv_qq_bind_status, R.string.unbind));
		// Contact type 4 holds the QQ binding and type 5 the WeChat one, as the asserts here and
		// below show.
		assertEquals("qq-t2-0232", store().user("13900000232").contact(4));

		WXAPIFactory.setSignedInUser("wx-t2-0232");
		b.findViewById(R.id.tv_wx_bind_status).performClick();
		// The WeChat tap starts the entry activity; starting it completes the sign-in and the
		// bind.
		start(nextStarted(2000), WXEntryActivity.class);
		assertTrue(toast(b.getString(R.string.bind_success, b.getString(R.string.account_bind_wx))));
		assertTrue(shows(b, R.id.tv_wx_bind_status, R.string.unbind));
		assertEquals("wx-t2-0232", store().user("13900000232").contact(5));

		b.findViewById(R.id.tv_qq_bind_status).performClick();
		assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_blue) != null, 2000));
		// Unbinding asks first; the blue dialog button confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_blue).performClick();
		assertTrue(shows(b, R.id.tv_qq_bind_status, R.string.bind));
		assertNull(store().user("13900000232").contact(4));
		// Only the QQ binding is removed; WeChat stays bound.
		assertEquals("wx-t2-0232", store().user("13900000232").contact(5));
	}

	@Test
	public void bindingTakenElsewhereAndLastBindingAreRefused() throws Exception {
		long other = store().addUser("13900000234", "123456", "学生0234");
		// Another user already holds this QQ id, so binding it to the member must be refused.
		store().addContact(other, 4, "qq-t2-0234");
		synchronized (store()) {
			store().qqOpenId = "qq-t2-0234";
		}
		member("13900000235");
		AccountBindActivity b = fromSettings(R.id.account_bind, AccountBindActivity.class);
		assertTrue(shows(b, R.id.tv_qq_bind_status, R.string.bind));
		b.findViewById(R.id.tv_qq_bind_status).performClick();
		qqSignIn(b);
		String taken = b.getString(R.string.account_binded, "QQ");
		assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& taken.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString()), 5000));
		assertNull(store().user("13900000235").contact(4));

		// a member whose only binding is WeChat may not drop it
		long id = member("13900000236").userId;
		synchronized (store()) {
			// Clearing contacts leaves the WeChat row added next as the member's only binding.
			store().users.get(id).contacts.clear();
		}
		store().addContact(id, 5, "wx-t2-0236");
		AccountBindActivity only = fromSettings(R.id.account_bind, AccountBindActivity.class);
		assertTrue(shows(only, R.id.tv_wx_bind_status, R.string.unbind));
		Dialog before = ShadowDialog.getLatestDialog();
		only.findViewById(R.id.tv_wx_bind_status).performClick();
		assertTrue(toast(only.getString(R.string.cancel_bind_must_bind_least_one_account)));
		// The refusal is a toast only: no confirm dialog opens, so the latest dialog is still the
		// one from before the tap.
		assertSame(before, ShadowDialog.getLatestDialog());
	}
}
