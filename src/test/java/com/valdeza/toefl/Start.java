/*
 * Walks the app in one Robolectric test. It resolves the launcher activity, optionally seeds a
 * saved login, then repeatedly builds the current activity and advances the main looper in step
 * with real time. That continues until the app starts another activity or waitMs runs out; the
 * screen is then logged and captured, and the started intent is followed. The previous controller
 * is paused before the next screen is created and stopped afterwards.
 */
package com.valdeza.toefl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import android.support.v4.view.ViewPager;

import com.valdeza.lib.util.MD5;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.toefl.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android would: the Application, then the launcher activity, then each activity the app
 * starts by itself; prints each screen with its visible texts and saves a PNG of it under target/screens.
 * On the guide, which waits for the user, it pages to the end and taps the start button, as a user would.
 * Run: mvn -q test -Dtest=Start [-Dtoefl.server=http://127.0.0.1:8080] [-Dstart.waitMs=6000]
 * [-Dstart.account=13900000001]: the app starts as after an earlier run in which that account (made on the
 * in-process server with password 123456 if it has none) logged in, so the splash logs it in again.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WritingShadowMediaRecorder.class)
public class Start {
	@Test
	public void run() throws Exception {
		// Any media source reports a 1200 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1200, 0));
		long waitMs = Long.getLong("start.waitMs", 6000);
		System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("[start] toefl.server=" + System.getProperty("toefl.server"));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// Takes the first launcher activity found for this package; with none, get(0) throws and
		// the run fails.
		Intent intent = main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
		String account = System.getProperty("start.account");
		if (account != null) {
			// Only the in-process server can be seeded; with an external server the account must
			// already exist there.
			if (AppTestRunner.SERVER != null && AppTestRunner.SERVER.store().user(account) == null) {
				AppTestRunner.SERVER.store().addUser(account, "123456", "学生");
			}
			// Writes what an earlier run would have left in the preferences: the installed version
			// code, and the account with the MD5 of 123456.
			Preferences.getInstance().putLong("versionCode", StringUtil.getVersionCode(RuntimeEnvironment.getApplication()));
			Preferences.getInstance().putString("login_account", account);
			Preferences.getInstance().putString("login_password", MD5.encrypt("123456"));
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		new File("target/screens").mkdirs();
		ActivityController<? extends Activity> previous = null;
		// At most 12 screens, so an app that keeps starting activities still ends.
		for (int screen = 1; intent != null && screen <= 12; screen++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (previous != null) previous.pause();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			if (previous != null) {
				previous.stop();
				// Destroyed only if it finished itself; a screen left behind just stays stopped.
				if (previous.get().isFinishing()) previous.destroy();
			}
			Activity activity = controller.get();
			Intent next = null;
			long last = System.currentTimeMillis(), end = last + waitMs;
			while (next == null && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				long now = System.currentTimeMillis();
				// Advances the looper by the real time elapsed since the last pass, so delayed
				// posts fire about when they would on a device.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
				last = now;
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				// With the default 6000 ms, the guide gets 3000 ms to move on by itself before the
				// user is simulated. That step repeats every pass until an activity starts or the
				// guide finishes.
				if (next == null && activity instanceof GuideActivity && System.currentTimeMillis() > end - waitMs / 2
						&& !activity.isFinishing()) {
					((ViewPager) activity.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
					shadowOf(Looper.getMainLooper()).idle();
					System.out.println("[start]     (the user pages to the end and taps: "
							+ ((TextView) activity.findViewById(R.id.start_app)).getText() + ")");
					activity.findViewById(R.id.start_app).performClick();
				}
			}
			String name = cls.getSimpleName();
			System.out.println("[start] screen " + screen + ": " + cls.getName() + (activity.isFinishing() ? "  (finishing)" : ""));
			printTexts(activity.getWindow().getDecorView());
			// A third screen of class GuideActivity is saved as
			// target/screens/03-GuideActivity.png.
			File png = new File(String.format("target/screens/%02d-%s.png", screen, name));
			save(activity.getWindow().getDecorView(), png);
			System.out.println("[start]     -> " + png);
			previous = controller;
			// Follows only explicit intents into the app's own package; an implicit intent or
			// another app's activity ends the walk after this screen.
			intent = next == null || next.getComponent() == null
					|| !next.getComponent().getPackageName().equals(activity.getPackageName()) ? null : next;
		}
	}

	private static void printTexts(View view) {
		// Hidden or zero-size views are skipped with their whole subtree, so only laid-out texts
		// print, depth first.
		if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("[start]     " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
		}
	}

	private static void save(View view, File file) throws Exception {
		// A view never laid out has no size and gets no file; Bitmap.createBitmap rejects zero
		// dimensions.
		if (view.getWidth() == 0 || view.getHeight() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
