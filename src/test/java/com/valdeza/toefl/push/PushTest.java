/*
 * Exercises the app's push handling through MiPushClient. It covers binding the registration id to
 * the user on the server, what a clicked push opens depending on whether the app's process is
 * running, and the settings switch that turns delivery off and on. deliver hands the app a push
 * message, and its boolean result and the next started intent are what the tests read.
 */
package com.valdeza.toefl.push;

import static com.valdeza.toefl.TestSupport.allowAll;
import static com.valdeza.toefl.TestSupport.member;
import static com.valdeza.toefl.TestSupport.nextStarted;
import static com.valdeza.toefl.TestSupport.open;
import static com.valdeza.toefl.TestSupport.settleUntil;
import static com.valdeza.toefl.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.WelcomeActivity;
import com.valdeza.toefl.ui.activity.set.SettingActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

/** Push: the registration id bound to the user, a clicked push, the settings switch. */
@RunWith(AppTestRunner.class)
public class PushTest {
	@Before
	public void setUp() {
		allowAll();
	}

	/**
	 * The Robolectric application, used as the context for the push client and system services.
	 */
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void registrationIdIsBoundToTheUserOnLogin() {
		UserInfo user = member("13900000131");
		// The client has a registration id once the member is set up. The server keeps it in
		// pushTokens under the user id, which is polled because the binding happens in the
		// background.
		String regId = MiPushClient.getRegId(app());
		assertNotNull(regId);
		assertTrue(settleUntil(() -> {
			synchronized (store()) {
				return regId.equals(store().pushTokens.get(user.userId));
			}
		}, 3000));
	}

	@Test
	public void clickedPushOpensMainWhenAliveElseTheSplash() {
		member("13900000132");
		MiPushClient.deliver(app(), new MiPushMessage("作业", "新作业"));
		// With the process list as it starts, a clicked push goes straight to MainActivity.
		assertEquals(MainActivity.class.getName(), nextStarted(500).getComponent().getClassName());
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		// An empty running-process list makes the app look not alive, so the same push now opens
		// the splash screen.
		shadowOf(am).setProcesses(Collections.emptyList());
		MiPushClient.deliver(app(), new MiPushMessage("作业", "新作业"));
		assertEquals(WelcomeActivity.class.getName(), nextStarted(500).getComponent().getClassName());
	}

	@Test
	public void settingsSwitchPausesAndResumesPush() {
		member("13900000133");
		SettingActivity settings = open(SettingActivity.class);
		android.widget.CompoundButton push = settings.findViewById(R.id.switch_button);
		assertTrue(push.isChecked());
		// Turning the switch off stores false under is_receive_pushed. A push is then refused,
		// with deliver returning false, and nothing starts within 300 ms.
		push.performClick();
		assertFalse(Preferences.getInstance().getBoolean("is_receive_pushed", true));
		assertFalse(MiPushClient.deliver(app(), new MiPushMessage("作业", "新作业")));
		assertNull(nextStarted(300));
		push.performClick();
		// Turning it back on stores true, and pushes open a screen again.
		assertTrue(Preferences.getInstance().getBoolean("is_receive_pushed", false));
		assertTrue(MiPushClient.deliver(app(), new MiPushMessage("作业", "新作业")));
		assertNotNull(nextStarted(500));
		// a new start shows the choice the user made
		push.performClick();
		// A fresh SettingActivity reads the stored off choice into its switch.
		assertFalse(((android.widget.CompoundButton) open(SettingActivity.class).findViewById(R.id.switch_button)).isChecked());
	}
}
