package com.valdeza.toefl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.MD5;
import com.valdeza.toefl.model.user.dto.LoginVisitorResp;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.GuideActivity;
import com.valdeza.toefl.ui.activity.user.QQLoginActivity;
import com.valdeza.toefl.util.ApiClient;

import android.util.SparseArray;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.db.DbHelper;
import com.valdeza.toefl.db.DbHolder;
import com.valdeza.toefl.db.UserDao;
import com.valdeza.toefl.transaction.account.GuestUserState;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.transaction.message.MessageCategoryHelper;
import com.valdeza.toefl.transaction.message.MessageStore;
import com.valdeza.toefl.transaction.update.UpdateManager;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.util.download.DownloadService;
import com.valdeza.toefl.widget.meida.AudioRecorder;
import com.valdeza.toefl.widget.meida.MediaPlayerManager;

import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.x;

import server.Store;

/** What the job tests share: the server stand-in's state, the user's permission answers, and the clock. */
public final class TestSupport {
	private static final List<ActivityController<?>> OPENED = new ArrayList<>();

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

	/** Comes in as a visitor, as the guide's start button does on a first run. */
	public static void visitor() {
		LoginVisitorResp resp = ApiClient.getInstance().requestMoSync("rest/loginVistor", "", LoginVisitorResp.class);
		UserInfo info = resp.user.toUserinfo();
		info.tid = resp.tid;
		LoginManager.getInstance().saveUser(info, true);
	}

	public static Store store() {
		return AppTestRunner.SERVER.store();
	}

	/** The app as a new process (see freshProcess) whose user allows what it asks for; media of any URL plays for 1.2 s. */
	public static void allowAll() {
		freshProcess();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1200, 0));
	}

	/**
	 * Robolectric keeps the app's singletons (databases, login, message store, bus, image loader, xUtils' app)
	 * from one test to the next, and the Application of each test starts while they still hold the last one;
	 * a test starts as a new process would, with none of them and with no answer to an earlier test's request.
	 */
	private static void freshProcess() {
		Application app = RuntimeEnvironment.getApplication();
		dropLateAnswers();
		ReflectionHelpers.setStaticField(x.Ext.class, "app", app);
		try {
			DbHolder.getInstance().getDb().close();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (Class<?> c : new Class<?>[] {DbHolder.class, DbHelper.class, UserDao.class, LoginManager.class,
				LocalMessageStore.class, MessageStore.class, MessageCategoryHelper.class, UpdateManager.class,
				AudioRecorder.class, MediaPlayerManager.class})
			ReflectionHelpers.setStaticField(c, "instance", null);
		ReflectionHelpers.setStaticField(QuestionDialogManager.class, "mInstance", null);
		ReflectionHelpers.setStaticField(QuestionHtmlHelper.class, "mInstance", null);
		ReflectionHelpers.setStaticField(DownloadService.class, "downloadManager", null);
		ReflectionHelpers.setStaticField(ActivityUtils.class, "lastClickTime", 0L);
		// xUtils' @Event drops a tap within 300 ms of the last one, even one of the test before
		ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(TestSupport.class.getClassLoader(),
				"org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
		LoginManager.networkDialog = null;
		ReflectionHelpers.setStaticField(MessageBus.class, "handlersByType", new SparseArray<>());
		ImageLoader.getInstance().destroy();
		ISATApplication.initImageLoader(app);
		UserStateHolder.getInstance().setState(new GuestUserState());
		ISATApplication.clearUserInfo();
	}

	/**
	 * Waits (up to 3 s) for the requests an earlier test left under way, then drops their answers, which
	 * xUtils would hand to this test's main thread (and so to this test's app, e.g. its user).
	 */
	private static void dropLateAnswers() {
		Class<?> proxy = ReflectionHelpers.loadClass(TestSupport.class.getClassLoader(), "org.xutils.common.task.TaskProxy");
		PriorityExecutor[] pools = {ReflectionHelpers.getStaticField(HttpTask.class, "HTTP_EXECUTOR"),
				ReflectionHelpers.getStaticField(HttpTask.class, "CACHE_EXECUTOR"), ReflectionHelpers.getStaticField(proxy, "sDefaultExecutor")};
		long end = System.currentTimeMillis() + 3000;
		for (PriorityExecutor pool : pools) {
			ThreadPoolExecutor e = pool.getThreadPoolExecutor();
			while ((e.getActiveCount() > 0 || !e.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
		ReflectionHelpers.<Handler>getStaticField(proxy, "sHandler").removeCallbacksAndMessages(null);
	}

	/** Runs the user's steps while the server can't be reached (its address a closed port of this machine). */
	public static void serverDown(Runnable steps) {
		String server = System.getProperty("toefl.server");
		System.setProperty("toefl.server", "http://127.0.0.1:1");
		try {
			steps.run();
		} finally {
			System.setProperty("toefl.server", server);
		}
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

	/** Opens the screen the intent names, which must be the one expected; closeScreens() ends it. */
	public static <T extends Activity> T start(Intent intent, Class<T> expected) {
		assertNotNull("no screen opened", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
		OPENED.add(c);
		return c.get();
	}

	/** Ends (pause, stop, destroy) the screens start() opened, so none of them listens into the next test. */
	public static void closeScreens() {
		for (ActivityController<?> c : OPENED) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already gone
			}
		}
		OPENED.clear();
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** A committed work of the user, stored on the server; the caller, holding the store, sets its other fields. */
	public static Store.Work committedWork(long userId, long wkId, int wkType) {
		synchronized (store()) {
			Store.Work w = new Store.Work();
			w.wkId = wkId;
			w.userId = userId;
			w.wkType = wkType;
			w.committed = true;
			store().works.put(wkId, w);
			return w;
		}
	}

	/** An answer as the server keeps it: what was answered, when, and in how many seconds. */
	public static Store.Answer storedAnswer(String ans, String time, int secs) {
		Store.Answer a = new Store.Answer();
		a.ans = ans;
		a.time = time;
		a.secs = secs;
		return a;
	}

	/**
	 * On the QQ page the app just started for a result, the page on the server hands its answer to the app's
	 * bridge, as its script does; the QQ screen's result then goes back to the screen that asked. Returns the QQ screen.
	 */
	public static QQLoginActivity qqSignIn(Activity from) throws Exception {
		Intent request = nextStarted(2000);
		QQLoginActivity qq = start(request, QQLoginActivity.class);
		WebView web = (WebView) qq.findViewById(R.id.web_qq);
		String html;
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher m = Pattern.compile("JSON\\.stringify\\((.*)\\)\\);</script>").matcher(html);
		assertTrue(m.find());
		Object bridge = shadowOf(web).getJavascriptInterface("android");
		bridge.getClass().getMethod("showSource", String.class).invoke(bridge, m.group(1));
		shadowOf(from).receiveResult(request, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
		return qq;
	}

	/** Undoes what a test changed of QQ and WeChat: nobody is signed in to WeChat, QQ's page gives its usual id. */
	public static void signOutThirdParties() {
		WXAPIFactory.setSignedInUser(null);
		synchronized (store()) {
			store().qqOpenId = "qq-openid-0001";
		}
	}

	/** Pages the guide to its end and taps its start button, as the user does. */
	public static void finishGuide(GuideActivity guide) {
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		settle(100);
		guide.findViewById(R.id.start_app).performClick();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A tap on a view whose listener xUtils binds: it drops a second tap within 300 ms as a double tap. */
	public static void tap(Activity a, int id) {
		settle(350);
		a.findViewById(id).performClick();
	}

	/** Whether the latest toast shows the text, waiting for it up to 5 s. */
	public static boolean toast(String text) {
		return settleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String getString(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The first view under v (v too) that is of the class given, or a TextView showing the text given; else null. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View v, Object textOrType) {
		if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(v)
				: v instanceof TextView && ((TextView) v).getText().toString().equals(textOrType)) return (T) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T r = find(((ViewGroup) v).getChildAt(i), textOrType);
				if (r != null) return r;
			}
		return null;
	}

	public static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
