/*
 * Tests that drive the class screens through their UI, as a member would, against the shared store
 * from store(). Each test seeds accounts, classes and bulletins in that store, then clicks its way
 * through. After each click it takes the intent that was started with nextStarted, opens it as the
 * next screen, and polls with settleUntil until the asynchronous loads show up. It then checks
 * both the views and the store's membership. Every store access holds the store's monitor. The
 * scan test feeds QR bitmaps through CameraManager's frame source, which tearDown resets after
 * each test.
 */
package com.valdeza.toefl.me;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.myclass.BulletinBoardActivity;
import com.valdeza.toefl.ui.activity.myclass.CaptureActivity;
import com.valdeza.toefl.ui.activity.myclass.MyClassesActivity;
import com.valdeza.toefl.ui.activity.myclass.MyClassesAddCodeActivity;
import com.valdeza.toefl.ui.activity.myclass.MyClassesAddScanActivity;
import com.valdeza.toefl.ui.activity.myclass.MyClassesListActivity;
import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;
import com.valdeza.toefl.widget.zxing.camera.CameraManager;

/** My classes from the Me tab: the list with its guide, joining by code or QR scan, bulletins and rank. */
@RunWith(AppTestRunner.class)
public class MyClassesTest {
	@Before
	public void setUp() {
		allowAll();
	}

	@After
	public void tearDown() {
		// Resets the frame source after each test, so a QR bitmap set by the scan test does not
		// reach the camera in later tests.
		CameraManager.setFrameSource(null);
	}

	/**
	 * Reads membership under the store's monitor, like every other store access in these tests. If
	 * classId is not a class in the store, get gives null and the call throws instead of returning
	 * false.
	 */
	static boolean isMember(long classId, long userId) {
		synchronized (store()) {
			return store().classes.get(classId).members.containsKey(userId);
		}
	}

	/** Opens my classes from the Me tab as the member does. */
	static ActivityController<MyClassesListActivity> classList() {
		// Reaches the list by tapping "my classes" on the Me tab rather than by building the
		// intent. The returned controller lets a test pause and resume the list, which makes it
		// reload.
		MainActivity main = MeTabTest.meTab();
		main.findViewById(R.id.my_classes).performClick();
		Intent intent = nextStarted(1000);
		assertEquals(MyClassesListActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so the guide dialog and the
		// first load have already begun when the caller gets it.
		return Robolectric.buildActivity(MyClassesListActivity.class, intent).setup();
	}

	static RecyclerView recycler(View root) {
		// Assumes the view with super_recycler is a SuperRecyclerView; any other type throws
		// ClassCastException here.
		return ((SuperRecyclerView) root.findViewById(R.id.super_recycler)).getRecycler();
	}

	/** The list's first row is an item (until the list loads, its only row is the "see more" footer). */
	static boolean loaded(RecyclerView list, int itemViewId) {
		// The child-count test comes first because getChildAt(0) returns null on an empty list.
		return list.getChildCount() > 0 && list.getChildAt(0).findViewById(itemViewId) != null;
	}

	static Bitmap qr(String text) throws Exception {
		// Encodes the text as a 240×240 QR matrix with the UTF-8 character-set hint, so Chinese
		// class names such as "T6 听力班" in the JSON payload survive encoding.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
				java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
		Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		// Copies the matrix into the bitmap one pixel per cell, black where the matrix is set and
		// white elsewhere, so the frame source hands the scanner a plain black-on-white code.
		for (int y = 0; y < 240; y++)
			for (int x = 0; x < 240; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
		return b;
	}

	/** The scanner screen with its preview surface up, as the device's camera view gives it. */
	static CaptureActivity scanner(Intent intent) {
		CaptureActivity capture = open(intent);
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Robolectric's fake surface holder does not report creation by itself, so each registered
		// callback is told the surface exists, which is the point at which the capture screen can
		// start its preview.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(preview.getHolder());
		return capture;
	}

	@Test
	public void joinByCodeThenReadBulletin() {
		UserInfo user = member("13900000611");
		long classId = store().addClass("T6CODE1", "T6 阅读班", "赵老师", "T6 学校");
		store().postBulletin(classId, "第一次课", "周六上午九点上课");

		ActivityController<MyClassesListActivity> controller = classList();
		MyClassesListActivity list = controller.get();
		// first visit: the guide, then the empty list
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		// Tapping the guide's background is what dismisses it.
		guide.findViewById(R.id.layout_bg).performClick();
		assertFalse(guide.isShowing());
		View root = list.getWindow().getDecorView();
		assertTrue(settleUntil(() -> list.getString(R.string.had_no_class).equals(
				((TextView) ((SuperRecyclerView) root.findViewById(R.id.super_recycler)).getEmptyView()).getText().toString()), 3000));

		list.findViewById(R.id.img_btn_right).performClick();
		// The right-hand button opens a popup offering the ways to join; tv_code picks the
		// join-by-code screen.
		latestPopup().getContentView().findViewById(R.id.tv_code).performClick();
		Intent intent = nextStarted(1000);
		assertEquals(MyClassesAddCodeActivity.class.getName(), intent.getComponent().getClassName());
		// Pausing the list here and resuming it below mirrors the list going behind the add
		// screen, and is what makes it reload once the member has joined.
		controller.pause();
		MyClassesAddCodeActivity add = open(intent);
		// The name field comes prefilled from the account: for "13900000611" it reads "学生0611",
		// the last four digits after a fixed prefix.
		assertEquals("学生0611", text(add.getWindow().getDecorView(), R.id.et_name));
		((TextView) add.findViewById(R.id.et_code)).setText("T6CODE1");
		add.findViewById(R.id.btn_submit).performClick();
		// The result is a dialog that appears only after the join request returns, so the test
		// waits for its text view to exist.
		assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text) != null, 3000));
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals(add.getString(R.string.class_add_success), ((TextView) done.findViewById(R.id.dialog_text)).getText().toString());
		// The membership is checked in the store itself, not only through the dialog text.
		assertTrue(isMember(classId, user.userId));
		// The orange button of the success dialog both closes it and finishes the add screen.
		done.findViewById(R.id.dialog_btn_orange).performClick();
		assertTrue(add.isFinishing());

		// back on the list, which reloads: the class opens with its bulletins and rank
		controller.resume();
		RecyclerView rows = recycler(root);
		assertTrue(settleUntil(() -> loaded(rows, R.id.tv_class_name), 3000));
		assertEquals("T6 阅读班", text(rows.getChildAt(0), R.id.tv_class_name));
		rows.getChildAt(0).performClick();
		intent = nextStarted(1000);
		assertEquals(MyClassesActivity.class.getName(), intent.getComponent().getClassName());
		MyClassesActivity clazz = open(intent);
		View classRoot = clazz.getWindow().getDecorView();
		assertEquals("T6CODE1", text(classRoot, R.id.tv_class_code));
		// The class screen's pager puts the bulletin list on its first page; the rank list is on
		// the second (see rankMarksTheUsersOwnRow).
		RecyclerView bulletins = recycler(((ViewPager) classRoot.findViewById(R.id.vp)).getChildAt(0));
		assertTrue(settleUntil(() -> loaded(bulletins, R.id.title), 3000));
		assertEquals("第一次课", text(bulletins.getChildAt(0), R.id.title));
		bulletins.getChildAt(0).performClick();
		intent = nextStarted(1000);
		assertEquals(BulletinBoardActivity.class.getName(), intent.getComponent().getClassName());
		BulletinBoardActivity bulletin = open(intent);
		assertEquals("周六上午九点上课", text(bulletin.getWindow().getDecorView(), R.id.b_content));
	}

	@Test
	public void joinByScanningTheClassQrCode() throws Exception {
		UserInfo user = member("13900000612");
		long classId = store().addClass("T6SCAN1", "T6 听力班", "钱老师", "T6 学校");
		MyClassesListActivity list = classList().get();
		// The guide shows on this account's first visit too and is closed directly, since it is
		// not what this test checks.
		ShadowDialog.getLatestDialog().dismiss();
		list.findViewById(R.id.img_btn_right).performClick();
		latestPopup().getContentView().findViewById(R.id.tv_scan).performClick();
		Intent intent = nextStarted(2000);
		assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());

		// a code that is no class: the scanner says so and goes on scanning
		CameraManager.setFrameSource(qr("https://example.org/not-a-class"));
		CaptureActivity capture = scanner(intent);
		assertTrue(settleUntil(() -> "请扫描正确的班级码".equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertFalse(capture.isFinishing());

		// The class QR payload is JSON carrying className, orgName and classID, with the id
		// written as a string; the add screen reads the school and class names from it.
		CameraManager.setFrameSource(qr("{\"className\":\"T6 听力班\",\"classID\":\"" + classId + "\",\"orgName\":\"T6 学校\"}"));
		// The wait is longer here than elsewhere because the scanner has to pick up the new frame
		// and decode it before it starts the add screen.
		intent = nextStarted(4000);
		assertNotNull(intent);
		assertEquals(MyClassesAddScanActivity.class.getName(), intent.getComponent().getClassName());
		// The scanner finishes itself once it hands a valid class code on.
		assertTrue(capture.isFinishing());
		MyClassesAddScanActivity add = open(intent);
		View root = add.getWindow().getDecorView();
		// The two lines are built by putting the payload's orgName and className into the screen's
		// format strings.
		assertEquals(add.getString(R.string.you_are_applying_school, "T6 学校"), text(root, R.id.tv_school));
		assertEquals(add.getString(R.string.class_apply, "T6 听力班"), text(root, R.id.tv_class));
		add.findViewById(R.id.btn_submit).performClick();
		// Joining from the scan screen gives no dialog to wait on, so the test polls the store for
		// the membership instead.
		assertTrue(settleUntil(() -> isMember(classId, user.userId), 3000));

		// applying again is refused: the server's reason shows and the screen stays
		MyClassesAddScanActivity again = open(intent);
		again.findViewById(R.id.btn_submit).performClick();
		assertTrue(toast("你已在该班级中"));
		assertFalse(again.isFinishing());
	}

	@Test
	public void emptyCodeIsNotSent() {
		UserInfo user = member("13900000613");
		MyClassesAddCodeActivity add = open(MyClassesAddCodeActivity.class);
		// The empty-code message is read straight after the click, without settling, so the check
		// happens on the screen before any request is made.
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写班级码", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.et_code)).setText("NO-SUCH-CLASS");
		add.findViewById(R.id.btn_submit).performClick();
		// An unknown code does reach the server, and its "class does not exist" reason comes back
		// as a toast.
		assertTrue(settleUntil(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()), 3000));
		assertFalse(add.isFinishing());
	}

	@Test
	public void rankMarksTheUsersOwnRow() {
		long classId = store().addClass("T6RANK1", "T6 排名班", "孙老师", "T6 学校");
		UserInfo other = member("13900000615");
		// Practice records are added for the other member only, and the expected order puts that
		// member first, ahead of the user below.
		MeTabTest.practised(other.userId, 9060151);
		synchronized (store()) {
			// Members are put straight into the class's member map, with the display names the
			// rank list must show, instead of going through the join screens.
			store().classes.get(classId).members.put(other.userId, "同学甲");
		}
		UserInfo user = member("13900000614");
		synchronized (store()) {
			store().classes.get(classId).members.put(user.userId, "学生0614");
		}
		// The list is opened from a plain intent here, because this test is about the rank page
		// and not the way to the list.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyClassesListActivity.class);
		MyClassesListActivity list = open(intent);
		RecyclerView rows = recycler(list.getWindow().getDecorView());
		assertTrue(settleUntil(() -> loaded(rows, R.id.tv_class_name), 3000));
		rows.getChildAt(0).performClick();
		MyClassesActivity clazz = open(nextStarted(1000));
		ViewPager pager = (ViewPager) clazz.findViewById(R.id.vp);
		pager.setCurrentItem(1);
		// Fragment index 1 is the rank page, the one the pager was just moved to.
		View rankPage = clazz.getSupportFragmentManager().getFragments().get(1).getView();
		RecyclerView ranks = recycler(rankPage);
		// One row per member, so two rows means both members were loaded.
		assertTrue(settleUntil(() -> ranks.getChildCount() == 2, 3000));
		// The user, with no practice records, is second of the two, so the summary reads rank 2.
		assertEquals("你在本班的排名：2名，继续加油", text(rankPage, R.id.tv_rank));
		assertEquals("同学甲", text(ranks.getChildAt(0), R.id.user_name));
		assertEquals("学生0614", text(ranks.getChildAt(1), R.id.user_name));
		// The viewer's own row is marked by a white name, which the other member's row must not
		// have.
		assertEquals(clazz.getResources().getColor(R.color.global_color_white),
				((TextView) ranks.getChildAt(1).findViewById(R.id.user_name)).getCurrentTextColor());
		assertNotEquals(clazz.getResources().getColor(R.color.global_color_white),
				((TextView) ranks.getChildAt(0).findViewById(R.id.user_name)).getCurrentTextColor());
	}
}
