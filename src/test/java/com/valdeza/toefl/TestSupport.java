package com.valdeza.toefl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.MD5;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.LoginManager;

import android.util.SparseArray;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.db.DbHelper;
import com.valdeza.toefl.db.DbHolder;
import com.valdeza.toefl.db.UserDao;
import com.valdeza.toefl.transaction.account.GuestUserState;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.transaction.message.MessageCategoryHelper;
import com.valdeza.toefl.transaction.message.MessageStore;
import com.valdeza.toefl.transaction.update.UserStateHolder;

import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import server.Store;

/** What the job tests share: the server stand-in's state, the user's permission answers, and the clock. */
public final class TestSupport {
	private TestSupport() {
	}

	/** A member of the server with password 123456, logged in on the app as the login screen does it. */
	public static UserInfo member(String account) {
		store().addUser(account, "123456", "学生" + account.substring(account.length() - 4));
		try {
			return LoginManager.getInstance().login(account, MD5.encrypt("123456"));
		} catch (ExecWithErrorCode e) {
			throw new IllegalStateException(e.getErrorMessage(), e);
		}
	}

	public static Store store() {
		return AppTestRunner.SERVER.store();
	}

	/** The user allows what the app asks for; media of any URL plays for 1.2 s. */
	public static void allowAll() {
		freshProcess();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1200, 0));
	}

	/**
	 * Robolectric keeps the app's singletons (databases, login, message store, bus) from one test to the next;
	 * a test starts as a new process would, with none of them.
	 */
	public static void freshProcess() {
		try {
			DbHolder.getInstance().getDb().close();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (Class<?> c : new Class<?>[] {DbHolder.class, DbHelper.class, UserDao.class, LoginManager.class,
				LocalMessageStore.class, MessageStore.class, MessageCategoryHelper.class})
			ReflectionHelpers.setStaticField(c, "instance", null);
		ReflectionHelpers.setStaticField(x.Ext.class, "app", RuntimeEnvironment.getApplication());
		ReflectionHelpers.setStaticField(MessageBus.class, "handlersByType", new SparseArray<>());
		UserStateHolder.getInstance().setState(new GuestUserState());
		ISATApplication.clearUserInfo();
	}

	/** Lets real time pass for the app: its threads, posts and delayed posts run as on a device. */
	public static void settle(long ms) {
		settleUntil(() -> false, ms);
	}

	/** As settle, until the condition holds (checked on the main thread) or maxMs have passed; returns it. */
	public static boolean settleUntil(BooleanSupplier condition, long maxMs) {
		long last = System.currentTimeMillis(), end = last + maxMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() >= end) return false;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
			last = now;
		}
		return true;
	}

	/** The next activity the app started, waiting for it up to maxMs. */
	public static Intent nextStarted(long maxMs) {
		Intent[] next = new Intent[1];
		settleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, maxMs);
		return next[0];
	}

	/** Opens the screen an intent names, as Android would (create, start, resume, visible). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(new Intent(RuntimeEnvironment.getApplication(), cls));
	}
}
