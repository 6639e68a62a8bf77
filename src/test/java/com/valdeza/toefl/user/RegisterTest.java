/*
 * Exercises sign-up and password reset through the app's own screens under Robolectric. Each test
 * opens an activity, fills fields with type, presses buttons with tap or performClick, and follows
 * each launched screen by passing nextStarted's intent to start. The verification code is never
 * guessed: it is read back with store().lastCode for the phone. store() is also checked for saved
 * users, whose pwd holds the MD5 of the password. Results are judged by toasts, by whether a
 * screen is finishing and by the app's logged-in state, with allowAll run before and closeScreens
 * after every test.
 */
package com.valdeza.toefl.user;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.valdeza.lib.util.MD5;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.user.FindPasswordActivity;
import com.valdeza.toefl.ui.activity.user.FindPasswordEnterAccountActivity;
import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.ui.activity.user.RegisterActivity;

/** Register with a code; find (reset) the password with a code. */
@RunWith(AppTestRunner.class)
public class RegisterTest {
	@Before
	public void setUp() {
		allowAll();
	}

	@After
	public void tearDown() {
		closeScreens();
	}

	/**
	 * Opens the login screen with the username field set to account; the register test passes an
	 * empty string to leave it blank.
	 */
	private LoginActivity login(String account) {
		LoginActivity a = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
		((EditText) a.findViewById(R.id.layout_login_edittext_username)).setText(account);
		return a;
	}

	@Test
	public void registerWithCodeLogsIn() {
		LoginActivity a = login("");
		a.findViewById(R.id.btn_login_button_register).performClick();
		// Pressing register launches RegisterActivity; its intent is taken from nextStarted and
		// started here.
		RegisterActivity r = start(nextStarted(2000), RegisterActivity.class);
		type(r, R.id.phone, "13900000211");
		Button send = (Button) r.findViewById(R.id.send_verification_code);
		tap(r, R.id.send_verification_code);
		// After a code is sent, the button text counts down from 59. Seeing 59, then 58, with the
		// button not clickable shows that the timer runs and that a second send is blocked
		// meanwhile.
		assertTrue("countdown", settleUntil(() -> "59".equals(send.getText().toString()), 5000));
		assertFalse(send.isClickable());
		assertTrue(settleUntil(() -> "58".equals(send.getText().toString()), 3000));

		type(r, R.id.verification_code, store().lastCode("13900000211"));
		type(r, R.id.password, "newpass1");
		tap(r, R.id.register);
		assertTrue(toast(r.getString(R.string.register_success)));
		assertTrue(r.isFinishing());
		// The stored password is the MD5 of the typed one, so the plain text is compared only
		// through MD5.encrypt.
		assertEquals(MD5.encrypt("newpass1"), store().user("13900000211").pwd);
		// A successful registration also logs the user in, which these two checks confirm.
		assertEquals("13900000211", ISATApplication.getUserInfo().userName);
		assertTrue(UserStateHolder.isMemberState());
	}

	@Test
	public void registerRejectsUsedAccountAndWrongCode() {
		// The account exists before registering, so sending a code to it must be refused.
		store().addUser("13900000212", "secret2", "学生0212");
		RegisterActivity r = start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class), RegisterActivity.class);
		type(r, R.id.phone, "13900000212");
		tap(r, R.id.send_verification_code);
		assertTrue(toast("帐号已被使用"));

		type(r, R.id.phone, "13900000213");
		tap(r, R.id.send_verification_code);
		assertTrue(settleUntil(() -> "59".equals(((Button) r.findViewById(R.id.send_verification_code)).getText().toString()), 5000));
		// Picks a code that cannot match by chance: if the real code is "1111" it types "2222",
		// otherwise "1111".
		String wrong = store().lastCode("13900000213").equals("1111") ? "2222" : "1111";
		type(r, R.id.verification_code, wrong);
		type(r, R.id.password, "newpass3");
		tap(r, R.id.register);
		assertTrue(toast("验证码错误"));
		assertFalse(r.isFinishing());
		// A failed registration must not create the user.
		assertNull(store().user("13900000213"));
	}

	@Test
	public void findPasswordResetsItAndTheNewOneLogsIn() {
		store().addUser("13900000214", "oldpass4", "学生0214");
		LoginActivity a = login("13900000214");
		a.findViewById(R.id.btn_login_button_forget).performClick();
		FindPasswordEnterAccountActivity enter = start(nextStarted(2000), FindPasswordEnterAccountActivity.class);
		// The account typed on the login screen is carried over to the enter-account screen.
		assertEquals("13900000214", ((EditText) enter.findViewById(R.id.enter_account)).getText().toString());
		enter.findViewById(R.id.btn_right).performClick();
		FindPasswordActivity find = start(nextStarted(5000), FindPasswordActivity.class);
		// Sending the code shows a toast naming the phone and finishes the enter-account screen.
		assertEquals(enter.getString(R.string.toast_send_code_moblie, "13900000214"), ShadowToast.getTextOfLatestToast());
		assertTrue(enter.isFinishing());

		type(find, R.id.find_auth_code, store().lastCode("13900000214"));
		type(find, R.id.find_new_password, "newpass4");
		find.findViewById(R.id.find_save).performClick();
		// Saving launches the next screen; its intent is kept so that the login screen can be
		// started from it after the toast check.
		Intent back = nextStarted(5000);
		assertEquals(find.getString(R.string.forget_password_success), ShadowToast.getTextOfLatestToast());
		LoginActivity again = start(back, LoginActivity.class);
		type(again, R.id.layout_login_edittext_username, "13900000214");
		type(again, R.id.layout_login_edittext_password, "newpass4");
		again.findViewById(R.id.btn_login).performClick();
		// The new password logs in, which is shown by MainActivity being the next screen launched.
		assertEquals(MainActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
	}

	@Test
	public void findPasswordRejectsUnknownAccountAndWrongCode() {
		// The account reaches the screen through the "account" extra, as the login screen would
		// pass it.
		FindPasswordEnterAccountActivity enter = start(new Intent(RuntimeEnvironment.getApplication(),
				FindPasswordEnterAccountActivity.class).putExtra("account", "13900000215"), FindPasswordEnterAccountActivity.class);
		enter.findViewById(R.id.btn_right).performClick();
		assertTrue(toast("帐号不存在"));
		// An unknown account keeps the user on this screen.
		assertFalse(enter.isFinishing());

		// Once the account exists, the same tap goes on to the code screen.
		store().addUser("13900000215", "oldpass5", "学生0215");
		enter.findViewById(R.id.btn_right).performClick();
		FindPasswordActivity find = start(nextStarted(5000), FindPasswordActivity.class);
		String wrong = store().lastCode("13900000215").equals("1111") ? "2222" : "1111";
		type(find, R.id.find_auth_code, wrong);
		type(find, R.id.find_new_password, "newpass5");
		find.findViewById(R.id.find_save).performClick();
		assertTrue(toast("验证码错误"));
		// A wrong code leaves the old password hash in place.
		assertEquals(MD5.encrypt("oldpass5"), store().user("13900000215").pwd);
	}
}
