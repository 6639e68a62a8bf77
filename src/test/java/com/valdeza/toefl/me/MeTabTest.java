/*
 * Drives the Me tab end to end under Robolectric against the server store. It seeds a member's
 * practice straight into the store, opens the main screen, switches to the Me tab and waits for
 * its asynchronous loads before asserting anything. meTab and practised are also used by the class
 * and message tests. chart reaches into the views the tab's pager builds to read their chart
 * datasets. Each test first calls allowAll, then picks its login state with visitor or member.
 */
package com.valdeza.toefl.me;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.set.PersonInfoActivity;
import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.ui.fragment.main.MeFragment;
import com.valdeza.toefl.wbapi.AccessTokenStore;
import com.valdeza.toefl.wbapi.WBShareActivity;

import server.Store;

/** The Me tab's profile, census and charts, and where its avatar leads; its share menu. */
@RunWith(AppTestRunner.class)
public class MeTabTest {
	@Before
	public void setUp() {
		allowAll();
	}

	/** The member's practice (two reading answers, one right; one listening answer, right) as the server keeps it. */
	static void practised(long userId, long wkId) {
		// The store stays locked for the whole seeding, so no request the app makes can see a work
		// that holds only some of its answers.
		Store s = store();
		synchronized (s) {
			// All three answers go into this one work, which the tab later totals. Three questions
			// with two right give the 66% asserted below: two thirds, cut down to a whole percent.
			Store.Work w = committedWork(userId, wkId, 51);
			// The answers are stamped with the current time so they land on today's point of the
			// by-day charts.
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			// Each pair is a question id and the option chosen. Whether a choice is right is
			// decided by the store's question data, not here.
			String[][] answers = {{"110101", "B"}, {"110102", "A"}, {"120101", "A"}};
			for (String[] a : answers) {
				// The id goes both into queIds and in as the key of answers, and the two must
				// agree for each question.
				w.queIds.add(Long.valueOf(a[0]));
				w.answers.put(Long.valueOf(a[0]), storedAnswer(a[1], now, 120));
			}
		}
	}

	/**
	 * Opens the main screen and taps the button that shows the Me tab. The wait ends once the
	 * tab's name view exists or 2000 ms have passed, and callers then wait for the tab's data
	 * themselves.
	 */
	static MainActivity meTab() {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.setting).performClick();
		settleUntil(() -> main.findViewById(R.id.me_name) != null, 2000);
		return main;
	}

	/**
	 * Returns the dataset of the chart on one pager page, or null while that page has no chart
	 * view yet. instantiateItem hands back the page's view, the chart is taken as the last child
	 * of layout_chart, and its private dataset field is read by reflection.
	 */
	static XYMultipleSeriesDataset chart(ViewPager pager, int page) throws Exception {
		View view = (View) pager.getAdapter().instantiateItem(pager, page);
		ViewGroup layout = (ViewGroup) view.findViewById(R.id.layout_chart);
		// An empty layout means the chart has not been built yet, and returning null lets
		// settleUntil keep polling.
		if (layout.getChildCount() == 0) return null;
		Field f = GraphicalView.class.getDeclaredField("dataset");
		f.setAccessible(true);
		return (XYMultipleSeriesDataset) f.get(layout.getChildAt(layout.getChildCount() - 1));
	}

	/**
	 * Seeds a member's practice, then checks the header census, the ability values, the three
	 * charts, the page indicator and where the avatar leads.
	 */
	@Test
	public void memberSeesProfileCensusAndChartsAndOpensPersonInfo() throws Exception {
		UserInfo user = member("13900000601");
		practised(user.userId, 9060101);
		MainActivity main = meTab();
		View root = main.getWindow().getDecorView();
		// Waiting on the accuracy makes sure the census has been applied before the neighbouring
		// header fields are read.
		assertTrue(settleUntil(() -> text(root, R.id.me_accuracy).equals("66%"), 5000));
		assertEquals("学生0601", text(root, R.id.me_name));
		assertEquals("45", text(root, R.id.me_my_assess_score));
		assertEquals("3", text(root, R.id.me_number_question));
		assertEquals("基础", text(root, R.id.me_level));

		ViewPager pager = (ViewPager) root.findViewById(R.id.layout_main_me_viewpager);
		// The ability values are waited on separately from the header.
		assertTrue(settleUntil(() -> text(root, R.id.tv_yupian_value).equals("100"), 5000));
		assertEquals("50", text(root, R.id.tv_language_ability_value));
		assertEquals("0", text(root, R.id.tv_logic_ability_value));
		// the three line charts: abilities and subjects by day (4 series each), minutes by day (1 series)
		assertTrue(settleUntil(() -> {
			// chart throws checked reflection exceptions, which the lambda cannot pass on, so they
			// are rethrown unchecked.
			try {
				return chart(pager, 1) != null && chart(pager, 2) != null && chart(pager, 3) != null;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, 5000));
		// Page 1 holds the abilities chart, page 2 the minutes chart and page 3 the subjects
		// chart.
		XYMultipleSeriesDataset abilities = chart(pager, 1), minutes = chart(pager, 2), subjects = chart(pager, 3);
		assertEquals(4, abilities.getSeriesCount());
		assertEquals("语言", abilities.getSeriesAt(0).getTitle());
		assertEquals(50.0, abilities.getSeriesAt(0).getY(7), 0); // today, after the origin and six days
		assertEquals(1, minutes.getSeriesCount());
		// The minutes chart has a single series, and today's value is 6.0 for the seeded answers.
		assertEquals(6.0, minutes.getSeriesAt(0).getY(7), 0);
		assertEquals(2.0, subjects.getSeriesAt(0).getY(7), 0); // reading answers today
		// The second subject series counts the one other answer made today.
		assertEquals(1.0, subjects.getSeriesAt(1).getY(7), 0);

		// Pager index 3 is the fourth page, so the fourth indicator dot must be the one drawn from
		// the selected drawable.
		pager.setCurrentItem(3);
		settle(100);
		assertEquals(R.drawable.round_selected_small,
				shadowOf(((ImageView) root.findViewById(R.id.guide_indicator_four)).getDrawable()).getCreatedFromResId());

		root.findViewById(R.id.me_img).performClick();
		Intent next = nextStarted(1000);
		assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * Opened through an ActivityController rather than open, so the test can pause and resume the
	 * main screen later.
	 */
	@Test
	public void visitorAvatarOpensLogin() throws Exception {
		visitor();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		main.findViewById(R.id.setting).performClick();
		View root = main.getWindow().getDecorView();
		settle(300);
		// With no login, the name slot shows the login prompt string instead of a name.
		assertEquals(main.getString(R.string.login), text(root, R.id.me_name));
		ImageView avatar = root.findViewById(R.id.me_img);
		avatar.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(1000).getComponent().getClassName());
		// back on the tab, a visitor gets no user info: the avatar is reset to the bundled one
		avatar.setImageDrawable(null);
		// Pausing and then resuming replays a return to the tab. The avatar being drawn again
		// after it was cleared shows that the reset ran.
		screen.pause().resume();
		assertTrue(settleUntil(() -> avatar.getDrawable() != null, 3000));
	}

	/** The share menu of the Me tab's title shares to Weibo; the result screen says how it went. */
	@Test
	public void sharesToWeibo() {
		// The share menu is reached through the MeFragment's own view, because the main screen
		// hosts several fragments.
		member("13900000602");
		MainActivity main = meTab();
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MeFragment) f.getView().findViewById(R.id.img_btn_left).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		ArrayList<View> found = new ArrayList<>();
		// The menu entry is found by its visible label, and the first match is the one clicked.
		menu.getWindow().getDecorView().findViewsWithText(found, "微博", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Choosing an entry closes the menu before the share goes out.
		assertFalse(menu.isShowing());

		// The last request handed to the Weibo SDK carries the share's text, its download link and
		// an image.
		SendMultiMessageToWeiboRequest sent = WeiboShareSDK.getLastRequest();
		assertEquals(main.getString(R.string.share_content_weibo), sent.multiMessage.textObject.text);
		assertEquals(main.getString(R.string.web_site_download), sent.multiMessage.mediaObject.actionUrl);
		assertNotNull(sent.multiMessage.imageObject);
		// signed in on the way: the token is kept for the next share
		assertNotNull(AccessTokenStore.readAccessToken(main));
		Intent result = nextStarted(1000);
		// the Weibo client answers through the app's result screen, found as Android resolves the intent
		String screen = main.getPackageManager().resolveActivity(result, 0).activityInfo.name;
		assertEquals(WBShareActivity.class.getName(), screen);
		// The returned intent is copied with the resolved class set explicitly, so open starts
		// exactly that screen. The screen then toasts success and finishes itself.
		Activity shown = open(new Intent(result).setClassName(main, screen));
		assertEquals(main.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		assertTrue(shown.isFinishing());
	}
}
