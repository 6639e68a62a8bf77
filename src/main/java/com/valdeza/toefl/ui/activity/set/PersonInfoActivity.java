/*
 * Lets the current user view and edit their profile: avatar, nickname, region, school, gender,
 * birthday, phone, email and QQ. On create it registers a handler on message bus channel 41 and
 * binds the views. It shows any user info cached in the application at once, then requests a fresh
 * copy from the server asynchronously. Gender, birthday and region are chosen in popups that write
 * back into the text views, while the phone number is changed in a separate activity. A new avatar
 * goes from the gallery or camera through the system crop action into a local file; a background
 * task then uploads that file and updates the user record, reporting the outcome to the handler.
 */
package com.valdeza.toefl.ui.activity.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.GalleryUtil;
import com.valdeza.lib.widget.wheel.OnWheelChangedListener;
import com.valdeza.lib.widget.wheel.OnWheelClickedListener;
import com.valdeza.lib.widget.wheel.WheelView;
import com.valdeza.lib.widget.wheel.adapter.ArrayWheelAdapter;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.BaseEvent;
import com.valdeza.toefl.model.set.dto.FileReq;
import com.valdeza.toefl.model.user.dto.PersonPhotoRes;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.model.user2.dto.UpdateUserInfoRequest;
import com.valdeza.toefl.model.user2.dto.UserInfoEvent;
import com.valdeza.toefl.model.user2.dto.UserInfoRequest;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.util.DateUtil;
import com.valdeza.toefl.widget.popupwindow.AreaPopopWindow;
import com.valdeza.toefl.widget.popupwindow.DateWheelPopup;
import com.valdeza.toefl.widget.roundedimg.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.xutils.common.util.LogUtil;

/**
 * 个人信息设置
 */
public class PersonInfoActivity extends BaseActivity implements
		View.OnClickListener,OnWheelChangedListener, OnWheelClickedListener {
	private static final String TAG = PersonInfoActivity.class.getSimpleName();
	
	// 个人信息布局的相关界面
	TextView mailText,qqText;
	private LinearLayout imgLayout;
	private RoundedImageView headImage;
	CustomTitleView titleView;
	UserInfo newUserInfo;
	/*************** 性别的相关界面和方法  ******************/
	View sexPopupView;
	PopupWindow sexPopup;
    WheelView sexWheel;
	Button sexConfirmButton;
	/*************** 出生日期的相关界面和方法  ******************/
	DateWheelPopup birthdayPopup;
	
	/*************** 地区的相关界面和方法  ******************/
	AreaPopopWindow areaPopup;
	View areaPopupView;
	
	/**
	 * Holds the application's cached user info, or an empty UserInfo when none exists. onClick
	 * reads its regCode to preselect the region popup.
	 */
	UserInfo userInfo;
	
	/**
	 * 选择出生日期相关
	 */
	private int birthYear;
	private int birthMonth;
	private int birthDay;
	/**
	 * minYear and maxYear bound the years the birthday wheel offers: from 1949 to the current
	 * year, both set in loadUserInfo.
	 */
	private int minYear;
	private int maxYear;
	
	EditText nickEdit;
	TextView areaText;
	private LinearLayout areaLayout;
	EditText schoolEdit;
	TextView sexText;
	private LinearLayout sexLayout;
	TextView birthdayText;
	private LinearLayout birthdayLayout;
	TextView phoneText;
	private LinearLayout phoneLayout;
	
	/**
	 * Receives the bus messages on channel 41 and the upload task's status messages. It is
	 * registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PersonInfoHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);
		MessageBus.registerHandler(41, handler);
		initViews();
		loadUserInfo();
	}
	
	private void initViews() {
		imgLayout = (LinearLayout) findViewById(R.id.account_manage_userinfo_img_ll);
		headImage = (RoundedImageView) findViewById(R.id.account_manage_userinfo_head_imageview);
		titleView = (CustomTitleView) findViewById(R.id.account_manage_title_view);
		nickEdit = (EditText) findViewById(R.id.account_manage_userinfo_name_nick);
		schoolEdit = (EditText) findViewById(R.id.account_manage_userinfo_school);
		sexText = (TextView) findViewById(R.id.account_manage_userinfo_sex);
		sexLayout = (LinearLayout) findViewById(R.id.account_manage_userinfo_sex_ll);
		sexLayout.setOnClickListener(this);
		areaText = (TextView) findViewById(R.id.account_manage_userinfo_area);
		areaLayout = (LinearLayout) findViewById(R.id.account_manage_userinfo_area_ll);
		areaLayout.setOnClickListener(this);
		birthdayText = (TextView) findViewById(R.id.account_manage_userinfo_birthday);
		birthdayLayout = (LinearLayout) findViewById(R.id.account_manage_userinfo_birthday_ll);
		birthdayLayout.setOnClickListener(this);
		mailText = (TextView) findViewById(R.id.account_manage_userinfo_mail);
		phoneText = (TextView) findViewById(R.id.account_manage_userinfo_phone);
		phoneLayout = (LinearLayout) findViewById(R.id.account_manage_userinfo_phone_ll);
		phoneLayout.setOnClickListener(this);
		qqText = (TextView) findViewById(R.id.account_manage_userinfo_qq);
		titleView.setTitleText(R.string.account_manage_userinfo);
		titleView.setLeftImgButtonClickListener(new HideKeyboardFinishListener(this));
		titleView.setRightTextButton(R.string.save);
		titleView.setRightTextButtonClickListener(new SavePersonInfoClickListener(this));
		imgLayout.setOnClickListener(new PersonInfoActionClickListener(this));
	}
	
	/**
	 * The cached info is drawn first so the fields fill in without waiting for the network.
	 * requestUserInfo then fetches the server copy.
	 */
	private void loadUserInfo() {
		//--用户信息（数据初始化）
		newUserInfo = new UserInfo();
		//--年月日初始化
		minYear = 1949;
		// The maximum is the current calendar year, so the birthday wheel never offers a future
		// year.
		maxYear = Calendar.getInstance().get(Calendar.YEAR);
		userInfo = new UserInfo();
		if(ISATApplication.getInstance() != null
				&& ISATApplication.getUserInfo()!=null
				) { //存本地拿个人信息
			userInfo = ISATApplication.getUserInfo();
			showUserInfo(userInfo);
		}
		
		requestUserInfo();
	}
	
	/**
	 * Shows the progress indicator and posts an async request to user/userInfoGet for the current
	 * user id. The reply is parsed as UserInfoEvent and delivered to UserInfoLoadCallback.
	 */
	public void requestUserInfo() {
		showProgress();
		UserInfoRequest req = new UserInfoRequest();
		req.userId = ISATApplication.getUserIdString();
		ApiClient.getInstance().requestMoAsync("user/userInfoGet", req, new UserInfoLoadCallback(this), UserInfoEvent.class);
	}
	
	/**
	 * Copies each non-null field into its view and leaves the view as it is when the field is
	 * null. Gender and birthday are the exceptions and are cleared when absent. A null argument
	 * does nothing.
	 */
	void showUserInfo(UserInfo userInfo) {
		if(userInfo != null) {
			// 头像
			if (!TextUtils.isEmpty(userInfo.photoUrl)) {
				DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_user)
				.cacheInMemory(true).cacheOnDisk(true).build();				
				// The display options fall back to the default user icon for an empty URI and
				// cache the image both in memory and on disk.
				ImageLoader.getInstance().displayImage(userInfo.photoUrl, headImage, displayImageOptions);
			}
			
			// 1.昵称
			if (userInfo.nameNick != null) {
				nickEdit.setText(userInfo.nameNick);
			}
			
			// 2.地区
			if (userInfo.regPath != null) {
				// Region parts are space-separated in the model and shown joined by hyphens, so "A
				// B C" is displayed as "A-B-C".
				areaText.setText(userInfo.regPath.replace(" ", "-"));
			}
			
			// 3.学校
			if (userInfo.basStu != null 
					&& userInfo.basStu.schName != null
					) {
				schoolEdit.setText(userInfo.basStu.schName);
			}
			
			// 4.性别
			 if (1 == userInfo.gender ) {
				sexText.setText(R.string.man);
			} else if(userInfo.gender == 0) {
				sexText.setText(R.string.woman);
			} else {
				sexText.setText("");
			}
			
			// 5.生日
			if (userInfo.birthday > 0) {
				//--数据转换
				Calendar c = Calendar.getInstance();
				// birthday is in epoch milliseconds. Zero or a negative value means there is no
				// birthday, and the text is cleared.
				c.setTimeInMillis(userInfo.birthday);
				Date birthday = c.getTime();
				// onClick later splits this text on '-' into year, month and day, so the format
				// produced here decides whether the date picker opens on the stored birthday or on
				// today.
				birthdayText.setText(DateUtil.formatDate(birthday));
			} else {
				birthdayText.setText("");
			}
			
			// 手机
			if (userInfo.acMobile != null) {
				phoneText.setText(userInfo.acMobile);
			}
			
			// 邮箱
			if (userInfo.acEmail != null) {
				mailText.setText(userInfo.acEmail);
			}
			
			// QQ
			if (userInfo.qq != null) {
				qqText.setText(userInfo.qq);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_manage_userinfo_sex_ll:
			showSexPopup();
			// The sex popup is rebuilt on every click so that its wheel starts at the gender
			// currently shown.
			sexPopup.showAtLocation(sexPopupView, Gravity.CENTER, 0, 0);
			break;
		case R.id.account_manage_userinfo_birthday_ll:
			try {
				//--1.截取日期的年月日
				String[] ymd = birthdayText.getText().toString().split("-");
				// The text must be three '-'-separated numbers in year, month, day order. Empty
				// text, fewer than three parts or a non-numeric part throws, and the catch then
				// uses today's date.
				birthYear = Integer.valueOf(ymd[0]);
				birthMonth = Integer.valueOf(ymd[1]);
				birthDay = Integer.valueOf(ymd[2]);
			} catch(Exception e) {
				//--2.TextView无日期默认时间
				Calendar c_sys = Calendar.getInstance(Locale.CHINA);//--系统当前日期Calendar对象
				c_sys.setTime(new Date());
				birthYear = c_sys.get(Calendar.YEAR);// 获取当前年份
				// Calendar.MONTH is zero-based, so one is added to match the one-based month
				// parsed from the text.
				birthMonth = c_sys.get(Calendar.MONTH) + 1;
				birthDay = c_sys.get(Calendar.DAY_OF_MONTH);
			}
			// A new popup is built on each click from the parsed or default date and the minYear
			// to maxYear range. The chosen date comes back through PersonInfoPopupCallback.
			birthdayPopup = new DateWheelPopup(this, new PersonInfoPopupCallback(this), 
					birthYear, birthMonth, birthDay, minYear, maxYear);
			birthdayPopup.show();
			break;
		case R.id.account_manage_userinfo_area_ll:
			// The area popup is created once and preselected from the stored region code. Later
			// clicks reuse it and keep whatever was last picked.
			if (areaPopup == null) {
				showAreaPopup(); 
				areaPopup.selectRegionByCode(userInfo.regCode);
			}
			areaPopup.showAtLocation(areaPopupView, Gravity.CENTER, 0, 0);
			break;
		case R.id.account_manage_userinfo_phone_ll:	
			Intent profileUpdaterViewActivity = new Intent(this,ChangePhoneActivity.class);
			// Request code 6 is handled in onActivityResult, which copies the returned "phone"
			// extra into the phone field.
			startActivityForResult(profileUpdaterViewActivity,6);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i("onDestroy");
		// Matches the registration in onCreate, so the bus stops delivering to this activity's
		// handler once it is destroyed.
		MessageBus.unregisterHandler(41, handler);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i("onPause");
		ActivityUtils.hiddenWindowSoft(this);
	}
	
	/**
	 * 截取图片
	 */
	public void cropImage(Uri uri) {
		// Asks the system crop action for a square 1:1 crop scaled to 320 by 320 pixels and
		// returned as a bitmap in the result's "data" extra. The result arrives under request code
		// 2, where saveCroppedBitmap reads it.
		final int REQ_CODE_CUTCAMERA = 2;
		Intent cutintent = new Intent("com.android.camera.action.CROP");
		cutintent.setDataAndType(uri, "image/*");
		cutintent.putExtra("crop", "true");
		cutintent.putExtra("aspectX", 1);
		cutintent.putExtra("aspectY", 1);
		cutintent.putExtra("outputX", 320);
		cutintent.putExtra("outputY", 320);
		cutintent.putExtra("return-data", true);
		startActivityForResult(cutintent, REQ_CODE_CUTCAMERA);
	}

	/**
	 * Offers two items, local photo first and camera second. AvatarDialogClickListener receives
	 * the index of the chosen item.
	 */
	final void showPhotoDialog() {
		String[] items = new String[] { 
				getResources().getString(R.string.settings_userinfo_head_local_phot),
				getResources().getString(R.string.camera) 
				};

		new AlertDialog.Builder(this)
				.setTitle(R.string.settings_userinfo_head)
				.setItems(items, new AvatarDialogClickListener(this))
				.setNegativeButton(R.string.cancel, new DismissClickListener(this)).show();
	}

	/**
	 * When external storage is mounted, the camera writes the full image to the face image path.
	 * Otherwise no output is set, and case 1 of onActivityResult shows the SD-card toast instead
	 * of cropping.
	 */
	final void takePhoto() {
		Intent photoViewActivity = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		if (isSdCardMounted()) {
			Uri imgUri = Uri.fromFile(new File(ISATApplication
					.getInstance().getFaceImagePath()));
			photoViewActivity.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		}
		startActivityForResult(photoViewActivity,
				1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("--onActivityResult  requestCode= " + requestCode + " resultCode= " + resultCode);
		// A cancelled result skips all request handling but still reaches the super call at the
		// end.
		if(resultCode == Activity.RESULT_CANCELED) {
			
		} else {
		switch (requestCode) {
		//--选择相册返回处理--
		case 0:
			if (data.getData() != null)
				LogUtil.i("选择相册返回--data.getData()-" + data.getData().getPath());
			cropImage(data.getData());
			break;
		//--选择相机返回处理--
		case 1:
			// The camera wrote its image to the face image path, so that file is what gets
			// cropped; both branches crop the same file.
			if (isSdCardMounted()) {
				if (UserStateHolder.isMemberState()) {
					cropImage(Uri.fromFile(new File(ISATApplication
							.getInstance().getFaceImagePath())));
				} else {
					cropImage(Uri.fromFile(new File(ISATApplication
							.getInstance().getFaceImagePath())));
				}
			} else {
				Toast.makeText(this,R.string.sd_not_found,1).show();
			}
			break;
		//--截取返回处理--
		case 2:
			if (data != null) {
				// data is null when the crop returned nothing. Otherwise the bitmap is saved and
				// the upload starts.
				saveCroppedBitmap(data);
			}
			break;
		
		/****    start 使用这些 Request Code 只是为了告诉我们需要更新，并没有返回信息    ****/
		case 3:
			// Cases 3 and 4 carry no result data; they only redraw the fields from the
			// application's cached user info.
			if (ISATApplication.getInstance() != null
					&& ISATApplication.getUserInfo() != null) {
				UserInfo userInfo = ISATApplication.getUserInfo();				
				showUserInfo(userInfo);
			}
			
			break;
		case 4:
			if (ISATApplication.getInstance() != null
					&& ISATApplication.getUserInfo() != null) {
				UserInfo userInfo = ISATApplication.getUserInfo();
				showUserInfo(userInfo);
			}
			// After that, case 4 redraws again from this activity's userInfo field. Wherever that
			// object has non-null fields, its values replace the ones just shown.
			showUserInfo(userInfo);
			break;
		/****   end 使用这些 Request Code 只是为了告诉我们需要更新，并没有返回信息   ****/
		
		case 6:
			// 1.获取绑定的手机号
			if(data!=null && data.getStringExtra("phone")!=null) {
				// 2.手机号码
				phoneText.setText(data.getStringExtra("phone"));
			}
			break;
		case 11:	
		    // GalleryUtil resolves the returned URI to a file path, and that file is cropped. If
		    // no path is found, nothing happens.
		    String imgPath = GalleryUtil.getPath(this, data.getData());
		    if(imgPath != null) {
		    	cropImage(Uri.fromFile(new File(imgPath)));
		    }
			break;
		case 10:
			cropImage(data.getData());
			break;
		default:
			break;
		  }
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes the cropped bitmap as a JPEG at quality 100 to the face image path, shows it in the
	 * avatar view and starts the upload. A missing extras bundle or a file that can't be opened
	 * shows the crop-failed toast, while a missing bitmap does nothing.
	 */
	private void saveCroppedBitmap(Intent data) {
		Bundle mExtras = data.getExtras();
		if (mExtras != null) {
			CompressFormat mOutputFormat = CompressFormat.JPEG;
			FileOutputStream mOutputStream = null;
			try {
				mOutputStream = new FileOutputStream(ISATApplication
						.getInstance().getFaceImagePath());
			} catch (Exception e) {
				LogUtil.e(Log.getStackTraceString(e));
				ErrorUtil.makeToast(this, R.string.settings_userinfo_head_cut_fail);
				return;
			}
			// The bitmap is in the "data" extra because cropImage set return-data to true.
			Bitmap photo = mExtras.getParcelable("data");
			if (photo != null) {
				photo.compress(mOutputFormat, 100, mOutputStream);
				headImage.setImageBitmap(photo);
				// The upload must come after compress, because the upload task reads the file just
				// written.
				uploadPhoto();
			}
		} else {
			ErrorUtil.makeToast(this, R.string.settings_userinfo_head_cut_fail);
		}

	}

	public static boolean isSdCardMounted() {
		// This is true only for the MEDIA_MOUNTED state; a read-only mount counts as not mounted.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 提交头像到服务器
	 */
	void uploadPhoto()
	{
		// The network check runs before any work. If there is no cached user info, nothing is
		// uploaded and no message is shown.
		if (!isNetworkAvailable()) {
			ErrorUtil.makeToast(this, R.string.network_not_work);
			return;
		}

		final UserInfo userInfo = ISATApplication.getUserInfo();
		if (userInfo != null) {
			// 上传图片
			runInThread(new PhotoUploadTask());
		}
	}

	/**
	 * Builds a full-screen, focusable popup with a gender wheel and preselects the entry whose
	 * label equals the current sex text. Clicks on the popup's root view go to
	 * PersonInfoDialogDismissListener, and the confirm button goes to SexPickerConfirmListener.
	 */
	@SuppressLint("InflateParams")
	private void showSexPopup() {
		// 1.获取SexPopupWindow布局
		sexPopupView = getLayoutInflater().inflate(
				R.layout.popupwindow_sex, null);
		// 2.生成PopupWindow
		sexPopup = new PopupWindow(sexPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 3.获得焦点
		sexPopup.setFocusable(true);
		sexPopupView.setOnClickListener(new PersonInfoDialogDismissListener(this));
		// 4.设置PopupWindow以外部分的背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		sexPopup.setBackgroundDrawable(dw);

		sexWheel = (WheelView) sexPopupView.findViewById(R.id.wheelview_sex);
		sexWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, getResources().getStringArray(R.array.sex)));
		sexWheel.addChangingListener(this);
		// This activity listens for both wheel changes and wheel clicks; onChanged and
		// onItemClicked act only when the wheel is sexWheel.
		sexWheel.addClickingListener(this);
		
		for(int i =0 ;i<getResources().getStringArray(R.array.sex).length;i++){
			if(sexText.getText().toString().equals(getResources().getStringArray(R.array.sex)[i])){
				sexWheel.setCurrentItem(i);
				break;
			}
		}

		sexConfirmButton = (Button) sexPopupView
				.findViewById(R.id.userinfo_sex_confirm);
		sexConfirmButton.setOnClickListener(new SexPickerConfirmListener(this));
	}
	
	/**
	 * areaPopupView serves only as the anchor that onClick passes to showAtLocation. The picker
	 * itself is the AreaPopopWindow, and its picks go to RegionSelectedListener.
	 */
	@SuppressLint("InflateParams")
	private void showAreaPopup() {
		areaPopupView = getLayoutInflater().inflate(
				R.layout.popupwindow_province_wheel, null);
		areaPopup = new AreaPopopWindow(this);
		areaPopup.setOnAreaPickedListener(new RegionSelectedListener(this));
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == sexWheel) {
			// The new index maps into the same R.array.sex labels the adapter shows, so sexText
			// changes while the wheel scrolls, before confirm is pressed.
			sexText.setText(getResources().getStringArray(R.array.sex)[newValue]);
		}	
	}

	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
		// Tapping an item moves the wheel to it, the same as scrolling there.
		if (wheel == sexWheel) {
			sexWheel.setCurrentItem(itemIndex);
		}
	}
	
	/**
	 * Runs through runInThread and reports only through handler messages: 5 at the start, 0 when
	 * both the upload and the user update succeed, and 1 on any other outcome.
	 */
	class PhotoUploadTask implements Runnable{

		@Override
		public void run() {
			handler.sendEmptyMessage(5);
			
			FileReq fileReq = new FileReq();
			fileReq.path = ISATApplication.getInstance().getFaceImagePath();
			
			PersonPhotoRes savePersonPhotoRes = null;
			try {
				// Every Throwable is caught, so a failed upload leaves the result null and is
				// reported as message 1 rather than ending the task.
				savePersonPhotoRes = ApiClient.getInstance().upload("http://files.example/FileCenter/upload/photo/mo", fileReq, PersonPhotoRes.class);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			if (savePersonPhotoRes != null) {
				// The upload counts as successful only when code is the string "1" and the reply
				// has a non-empty download path.
				if ("1".equals(savePersonPhotoRes.code)) {
					if(savePersonPhotoRes.data != null && !TextUtils.isEmpty(savePersonPhotoRes.data.downPath)){
						UserInfo userInfo = ISATApplication.getUserInfo();
						// The cached user info takes the new photo URL before the server update
						// runs, whatever that update returns.
						userInfo.photoUrl = savePersonPhotoRes.data.downPath;
						ISATApplication.setUserInfo(userInfo);
						// 上传到用户
						UpdateUserInfoRequest updateUserInfo = new UpdateUserInfoRequest();
						updateUserInfo.userId = ISATApplication.getUserIdString();
						updateUserInfo.photoId = savePersonPhotoRes.data.attIndex;
						// The synchronous update sends the uploaded file's attIndex as photoId,
						// and an rtnCode of 1 counts as success.
						BaseEvent baseEvent = ApiClient.getInstance().requestMoSync("user/updateUser", updateUserInfo, BaseEvent.class);
						
						// 成功
						if(baseEvent.rtnCode == 1){
							handler.sendEmptyMessage(0);
						}else{
							handler.sendEmptyMessage(1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	}
}
