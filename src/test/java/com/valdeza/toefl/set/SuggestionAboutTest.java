/*
 * Tests the suggestion and about screens, both reached through the Me tab's settings button as a
 * user would. A suggestion is refused while empty; once sent, the last feedback entry on the test
 * server must carry the text, the account and the user id. About replays the guide and checks for
 * updates twice. The first check finds nothing newer, and the second finds an entry this file
 * adds. Accepting that offer starts a download tracked by notification 1001 until its failure text
 * shows. Version entries tagged "t6-" are removed after each test, so later tests see no extra
 * update.
 */
package com.valdeza.toefl.set;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.ui.activity.GuideActivity;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.set.AboutActivity;
import com.valdeza.toefl.ui.activity.set.SettingActivity;
import com.valdeza.toefl.ui.activity.set.SuggestionActivity;
import com.valdeza.toefl.ui.fragment.main.MeFragment;

/** Suggestion and about (guide, update check and download), from the Me tab's settings. */
@RunWith(AppTestRunner.class)
public class SuggestionAboutTest {
	@Before
	public void setUp() {
		allowAll();
	}

	@After
	public void tearDown() {
		// Entries are stored as JSON text, so matching the quoted "t6-" prefix removes only
		// versions this file added. The lock keeps server threads from touching the list
		// meanwhile.
		synchronized (store()) {
			((java.util.List<?>) store().versions).removeIf(v -> v.toString().contains("\"t6-"));
		}
	}

	/** Opens a settings item from the Me tab's settings button. */
	static <T extends Activity> T fromSettings(int item, Class<T> expected) {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.setting).performClick();
		// Waits until the Me tab's view exists, because its right button can only be found once
		// the fragment is inflated.
		settleUntil(() -> main.findViewById(R.id.me_name) != null, 2000);
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MeFragment) f.getView().findViewById(R.id.img_btn_right).performClick();
		Intent intent = nextStarted(1000);
		// Each hop is asserted, so a wrong route fails with a class name here rather than later in
		// open.
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		SettingActivity setting = open(intent);
		setting.findViewById(item).performClick();
		intent = nextStarted(1000);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	@Test
	public void suggestionIsSent() {
		UserInfo user = member("13900000621");
		SuggestionActivity suggestion = fromSettings(R.id.suggestion_feedback, SuggestionActivity.class);
		suggestion.findViewById(R.id.btn_right).performClick();
		// An empty suggestion only shows a toast; the screen stays open and nothing is sent.
		assertEquals(suggestion.getString(R.string.suggestion_feedback_cannot_empty), ShadowToast.getTextOfLatestToast());

		((EditText) suggestion.findViewById(R.id.suggestion_content)).setText("希望增加口语范文");
		suggestion.findViewById(R.id.btn_right).performClick();
		// Sending is asynchronous; the screen finishes only after the server answers, polled for
		// up to 3000.
		assertTrue(settleUntil(suggestion::isFinishing, 3000));
		assertEquals(suggestion.getString(R.string.suggestion_feedback_thanks), ShadowToast.getTextOfLatestToast());
		synchronized (store()) {
			java.util.List<?> all = store().feedback;
			// The newest feedback entry is this send; its JSON must hold the typed content, the
			// member's mobile and the numeric user id.
			JsonObject sent = JsonParser.parseString(all.get(all.size() - 1).toString()).getAsJsonObject();
			assertEquals("希望增加口语范文", sent.get("content").getAsString());
			assertEquals("13900000621", sent.get("mobile").getAsString());
			assertEquals(user.userId, sent.get("userId").getAsLong());
		}
	}

	@Test
	public void aboutReplaysGuideAndDownloadsNewerVersion() throws Exception {
		member("13900000622");
		// External storage is marked mounted so the download has somewhere to write.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AboutActivity about = fromSettings(R.id.about, AboutActivity.class);
		about.findViewById(R.id.guide).performClick();
		Intent guide = nextStarted(1000);
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// The replayed guide carries type "about", and finishing it starts the main screen.
		assertEquals("about", guide.getStringExtra("type"));
		GuideActivity replay = open(guide);
		finishGuide(replay);
		assertTrue(replay.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(500).getComponent().getClassName());

		// the same version as installed: nothing to update
		about.findViewById(R.id.check_for_updates).performClick();
		// The check runs in the background, so the test polls until the no-update toast text
		// appears.
		assertTrue(settleUntil(() -> about.getString(R.string.no_update_version).equals(ShadowToast.getTextOfLatestToast()), 3000));

		// This entry makes the next check offer an update; its "t6-" name is what tearDown
		// removes.
		store().addVersion(2, "t6-2.0", "修复了已知问题", 0);
		about.findViewById(R.id.check_for_updates).performClick();
		// The wait also requires a blue button, so only the update dialog passes, not some other
		// dialog.
		assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_blue) != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog body shows the entry's release notes unchanged.
		assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
		dialog.findViewById(R.id.dialog_btn_blue).performClick();
		assertFalse(dialog.isShowing());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Right after the dialog closes, notification 1001 shows the downloading text formatted
		// with 0.
		assertEquals(about.getString(R.string.downloading, 0), shadowOf(shadowOf(notifications).getNotification(1001)).getContentText());

		// the file lands in the download folder; it is not signed as the app is, so it is not installed
		File folder = new File(Environment.getExternalStorageDirectory(), "acmePrep/download");
		// Three conditions must hold together: one file in the folder, notification 1001 present,
		// and its text changed to downloading failed.
		assertTrue(settleUntil(() -> folder.listFiles() != null && folder.listFiles().length == 1
				&& shadowOf(notifications).getNotification(1001) != null
				&& about.getString(R.string.downloading_failed).equals(shadowOf(shadowOf(notifications).getNotification(1001)).getContentText()), 5000));
		File apk = folder.listFiles()[0];
		assertTrue(apk.getName().endsWith(".apk"));
		// The saved body names the requested build, tying the file to the version entry added
		// above.
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("toefl-t6-2.0.apk"));
	}
}
