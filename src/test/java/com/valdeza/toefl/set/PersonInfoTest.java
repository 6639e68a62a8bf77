/*
 * Drives the person info screen opened from Settings: editing and saving the profile through wheel
 * popups, picking and cropping an avatar that is then uploaded, and changing the phone number with
 * a verification code. Each test signs in a member and waits until the screen's progress dialog is
 * gone and the phone field is filled, which marks the loaded profile. Results of picker, camera
 * and crop screens are fed back by hand through the activity's shadow, and the fake server store
 * is then read under its lock to confirm what was saved.
 */
package com.valdeza.toefl.set;

import static com.valdeza.toefl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.valdeza.lib.widget.wheel.WheelView;
import com.valdeza.toefl.AppTestRunner;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.ui.activity.set.ChangePhoneActivity;
import com.valdeza.toefl.ui.activity.set.PersonInfoActivity;

import server.Store;

/** Person info: the profile shown and saved, the avatar picked, cropped and uploaded, the phone changed with a code. */
@RunWith(AppTestRunner.class)
public class PersonInfoTest {
	@Before
	public void setUp() {
		allowAll();
	}

	@After
	public void tearDown() {
		closeScreens();
	}

	/** The member opens Settings, then the person info screen, which loads the profile. */
	private PersonInfoActivity personInfo(String account) {
		member(account);
		PersonInfoActivity p = AccountTest.fromSettings(R.id.user_info, PersonInfoActivity.class);
		// loaded once its progress is gone (the cached profile shows at once; the loaded one then replaces it)
		assertTrue(settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && !text(p, R.id.account_manage_userinfo_phone).isEmpty(), 5000));
		return p;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the wheel's index directly, skipping any scroll gesture; indices start at 0.
	 */
	private static void turn(PopupWindow p, int wheel, int item) {
		((WheelView) p.getContentView().findViewById(wheel)).setCurrentItem(item);
	}

	@Test
	public void profileIsShownAndSaved() {
		PersonInfoActivity p = personInfo("13900000221");
		assertEquals("学生0221", text(p, R.id.account_manage_userinfo_name_nick));
		((EditText) p.findViewById(R.id.account_manage_userinfo_name_nick)).setText("小明");
		((EditText) p.findViewById(R.id.account_manage_userinfo_school)).setText("示例中学");

		p.findViewById(R.id.account_manage_userinfo_sex_ll).performClick();
		// Index 0 on the sex wheel gives the "man" text and is saved as gender 1.
		turn(latestPopup(), R.id.wheelview_sex, 0);
		latestPopup().getContentView().findViewById(R.id.userinfo_sex_confirm).performClick();
		assertEquals(p.getString(R.string.man), text(p, R.id.account_manage_userinfo_sex));

		p.findViewById(R.id.account_manage_userinfo_area_ll).performClick();
		PopupWindow area = latestPopup();
		assertTrue(area.isShowing());
		turn(area, R.id.wheelview_province, 0);
		// Province 0 with area 2 shows a district containing "朝阳区" and is saved as regCode
		// "110105".
		turn(area, R.id.wheelview_area, 2);
		area.getContentView().findViewById(R.id.userinfo_area_confirm).performClick();
		assertFalse(area.isShowing());
		assertTrue(text(p, R.id.account_manage_userinfo_area).contains("朝阳区"));

		p.findViewById(R.id.account_manage_userinfo_birthday_ll).performClick();
		PopupWindow date = latestPopup();
		// Wheels count from 0, so year index 2000 − 1949 = 51 is 2000, month index 4 is May and
		// day index 19 is the 20th, giving "2000-05-20".
		turn(date, R.id.wheelview_year, 2000 - 1949);
		turn(date, R.id.wheelview_month, 4);
		turn(date, R.id.wheelview_day, 19);
		date.getContentView().findViewById(R.id.userinfo_time_confirm).performClick();
		assertEquals("2000-05-20", text(p, R.id.account_manage_userinfo_birthday));

		// Saving needs the server round trip; the screen finishes only after the success toast.
		p.findViewById(R.id.btn_right).performClick();
		assertTrue(settleUntil(() -> p.getString(R.string.edit_person_info_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(p.isFinishing());
		Store.User u = store().user("13900000221");
		synchronized (store()) {
			assertEquals("小明", u.profile.get("nameNick"));
			assertEquals("110105", u.profile.get("regCode"));
			assertEquals(1, ((Number) u.profile.get("gender")).intValue());
			assertEquals("示例中学", u.stu.get("schName"));
			assertNotNull(u.profile.get("birthday"));
		}
	}

	@Test
	public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
		PersonInfoActivity p = personInfo("13900000222");
		p.findViewById(R.id.account_manage_userinfo_img_ll).performClick();
		// Item 0 of the choice dialog picks from the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity shadow = shadowOf(p);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		File picture = new File(p.getExternalFilesDir(null), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real PNG is written so the picked file exists when its URI is handed back.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop request must point at the picked file.
		assertEquals(Uri.fromFile(picture), crop.intent.getData());

		Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff3366cc);
		// The cropped image comes back as a bitmap in the "data" extra, which is then uploaded.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(settleUntil(() -> p.getString(R.string.settings_userinfo_set_head_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
		String url;
		synchronized (store()) {
			url = (String) store().user("13900000222").profile.get("photoUrl");
		}
		assertNotNull(url);
		// The uploaded photo's URL must match in the store and in the app's cached user info.
		assertEquals(url, ISATApplication.getUserInfo().photoUrl);

		p.findViewById(R.id.account_manage_userinfo_img_ll).performClick();
		// Item 1 starts the camera, which writes to the URI given as EXTRA_OUTPUT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri face = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera returns no data intent; the crop that follows must use the output URI given
		// to the camera.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(face, shadow.getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void phoneIsChangedWithCode() {
		PersonInfoActivity p = personInfo("13900000223");
		Store.User me = store().user("13900000223");
		p.findViewById(R.id.account_manage_userinfo_phone_ll).performClick();
		Intent request = nextStarted(2000);
		ChangePhoneActivity c = start(request, ChangePhoneActivity.class);
		((EditText) c.findViewById(R.id.phone)).setText("13900000224");
		c.findViewById(R.id.send_verification_code).performClick();
		// "59" is the first countdown step, showing the send went through.
		assertTrue("countdown", settleUntil(() -> "59".equals(text(c, R.id.send_verification_code)), 5000));

		// Chooses whichever of two codes differs from the one sent, so the wrong code is never the
		// real one.
		String wrong = store().lastCode("13900000224").equals("1111") ? "2222" : "1111";
		((EditText) c.findViewById(R.id.verification_code)).setText(wrong);
		c.findViewById(R.id.btn_right).performClick();
		assertTrue(toast("验证码错误"));

		((EditText) c.findViewById(R.id.verification_code)).setText(store().lastCode("13900000224"));
		c.findViewById(R.id.btn_right).performClick();
		assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_orange) != null, 5000));
		// The change moves the same user object to the new number and the old number no longer
		// finds a user.
		assertSame(me, store().user("13900000224"));
		assertNull(store().user("13900000223"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_orange).performClick();
		assertTrue(c.isFinishing());
		// Hands the change screen's result back to the person info screen, which then shows the
		// new number.
		shadowOf(p).receiveResult(request, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("13900000224", text(p, R.id.account_manage_userinfo_phone));
	}
}
