/*
 * Builds the profile tab: a header with avatar, name and three count-up figures, plus a four-page
 * chart pager with dot indicators. onCreateView inflates and wires the views, and onResume
 * requests user info and census figures through ApiClient and swaps click listeners by guest
 * state; the callbacks feed showUserInfo and showCensus. showCensus posts a series of steps to the
 * fragment's handler, which is also registered on MessageBus under 414 from onCreateView until
 * onDestroyView.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.user.PersonCensus;
import com.valdeza.toefl.model.user.dto.PersonCensusRes;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.model.user2.dto.UserInfoEvent;
import com.valdeza.toefl.model.user2.dto.UserInfoRequest;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.myclass.MyClassesListActivity;
import com.valdeza.toefl.ui.activity.set.PersonInfoActivity;
import com.valdeza.toefl.ui.activity.user.ExerciseHistoryActicity;
import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.ui.adapter.main.ChartViewPagerAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.ui.fragment.chart.AbilityPanel;
import com.valdeza.toefl.ui.fragment.chart.ChartPanel;
import com.valdeza.toefl.ui.fragment.chart.DiligentTargetChart;
import com.valdeza.toefl.ui.fragment.chart.SubjectChart;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.roundedimg.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

@SuppressLint("InflateParams")
public class MeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Indicator dots in page order; the array length sets how many dots onPageSelected walks,
	 * matching the four pages built in setupChartPages.
	 */
	int[] indicatorIds = {R.id.guide_indicator_one, R.id.guide_indicator_two, R.id.guide_indicator_three, R.id.guide_indicator_four,  };
	ImageView[] indicators;
	private ViewPager viewPager;
	private ArrayList<View> pageViews = new ArrayList<View>();
	LayoutInflater inflater;
	private View rootView;
	@ViewInject(R.id.title)
	CustomTitleView titleView;
	RoundedImageView avatar;
	TextView nameText;
	private TextView levelText;
	private TextView assessScoreText;
	private TextView questionCountText;
	private TextView accuracyText;
	private LinearLayout classesButton;
	private LinearLayout exerciseHistoryButton;

	AbilityPanel abilityValueView;
	ChartPanel abilityRecordView;
	DiligentTargetChart diligentIndexView;
	SubjectChart testRecordView;
	
	/**
	 * One handler serves both as the MessageBus target for code 414 and as the queue for the
	 * delayed census steps posted in showCensus.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MeMessageHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MessageBus.registerHandler(414, handler);

		rootView = inflater.inflate(R.layout.fragment_me, container, false);
		// Injection must come before initView and setupTitleBar, because titleView is filled only
		// through its ViewInject annotation and both methods call into it.
		org.xutils.x.view().inject(this, rootView);
		initView(rootView);
		setupTitleBar();
		setupChartPages();
		
		return rootView;
	}
	
	private void setupTitleBar() {
		titleView.setTitleText(R.string.me);
		titleView.setLeftImageButtonRes(R.drawable.ic_share_menu_selector);
		titleView.setLeftImgButtonClickListener(new BottomDialogClickListener(this));
	}

	private void initView(View view) {
		avatar = (RoundedImageView)view.findViewById(R.id.me_img);
		avatar.setOnClickListener(this);
		nameText = (TextView)view.findViewById(R.id.me_name);
		levelText = (TextView)view.findViewById(R.id.me_level);
		assessScoreText = (TextView)view.findViewById(R.id.me_my_assess_score);
		questionCountText = (TextView)view.findViewById(R.id.me_number_question);
		accuracyText = (TextView)view.findViewById(R.id.me_accuracy);
		
		indicators = new ImageView[indicatorIds.length];
		for (int i = 0; i < indicatorIds.length; i++) {
			indicators[i] = (ImageView) view.findViewById(indicatorIds[i]);	
		}

		viewPager = (ViewPager)view.findViewById(R.id.layout_main_me_viewpager);
		classesButton = (LinearLayout) view.findViewById(R.id.my_classes);
		classesButton.setOnClickListener(this);
		exerciseHistoryButton = (LinearLayout) view.findViewById(R.id.history_exercise);
		exerciseHistoryButton.setOnClickListener(this);

		titleView.setRightImageButtonRes(R.drawable.ic_setting);
		titleView.setRightImgButtonClickListener(new SettingsClickListener(this));
	}
	
	private void setupChartPages() {
		// Clearing first keeps a repeated view creation from stacking duplicate pages, since
		// pageViews outlives the view.
		pageViews.clear();
		inflater = getActivity().getLayoutInflater();
		
		// 能力值：
		View viewAbilityValue= inflater.inflate(R.layout.view_me_ability_value, null, false);
		abilityValueView = new AbilityPanel(viewAbilityValue, getActivity());
		pageViews.add(0, viewAbilityValue);

		// 能力记录：
		View viewAbilityRecord = inflater.inflate(R.layout.view_me_ability_record, null, false);
		abilityRecordView = new ChartPanel(viewAbilityRecord, getActivity());
		pageViews.add(1, viewAbilityRecord);
				
		// 勤奋目标：
		View viewDiligentIndex = inflater.inflate(R.layout.view_me_diligent_index, null, false);
		diligentIndexView = new DiligentTargetChart(viewDiligentIndex, getActivity());
		pageViews.add(2, viewDiligentIndex);
				
		// 测试记录：
		View viewTestRecord = inflater.inflate(R.layout.view_me_test_record, null, false);
		testRecordView = new SubjectChart(viewTestRecord, getActivity());
		pageViews.add(3, viewTestRecord);

		// Pages were added at fixed indices 0 to 3, the same order as indicatorIds, so
		// onPageSelected lights the dot for the shown page.
		ChartViewPagerAdapter vpAdapter = new ChartViewPagerAdapter(pageViews);
		viewPager.setAdapter(vpAdapter);
		viewPager.addOnPageChangeListener(this);
	}
	
	private void refresh() {
		// service to get user info
		loadUserInfo();
		
		// service to census
		loadCensus();
	}
	
	void showUserInfo(UserInfo userInfo) {
		// Guests see the login label instead of a nickname; the avatar still loads if photoUrl is
		// set.
		if(!UserStateHolder.isGuestState()) {
        	this.nameText.setText(userInfo.nameNick);
        } else {
        	nameText.setText(R.string.login);
        }
		// With no photoUrl the avatar keeps its current image; an empty URL shows the ic_user
		// drawable, and loaded images are cached in memory and on disk.
		if (userInfo.photoUrl != null) {
			ImageLoader.getInstance().displayImage(userInfo.photoUrl, avatar, 
					new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_user)
					.cacheInMemory(true)
					.cacheOnDisk(true).build());
		}
	}
	
	/**
	 * Expects a non-null censusData; a null figure leaves its step value at 0 in every step.
	 */
	protected void showCensus(final PersonCensus censusData) {
		// 20 steps posted with growing delays so the numbers count up to the final values
		for(int i=0;i<20f;i++){
			CensusStep step = new CensusStep();
			if(censusData.score != null) {
				if(i == 19f ) {
					step.score=censusData.score;
				}else {
					// Steps 0 to 18 take an even share rounded down, e.g. score 100 gives 5, 10,
					// ... 95, and step 19 sets the exact value so rounding never leaves the last
					// figure short.
					step.score=(int)((i+1)*((float)censusData.score/20f));

				}
			}
			if(censusData.numAll != null) {
				if(i == 19f ) {
					step.questionCount=censusData.numAll;
				}else {
					step.questionCount=(int)((i+1)*((float)censusData.numAll/20f));					
				}
			}
			if(censusData.correctRate != null) {
				if(i == 19f ) {
					step.accuracy=censusData.correctRate;
				}else {
					step.accuracy=(int)((i+1)*(float)censusData.correctRate/20f);
				}
			}
			// Delay is (80 - 2i) * i ms: step 0 at once, step 1 at 78, step 10 at 600, step 19 at
			// 798, so the gaps shrink by 4 ms each step.
			handler.sendMessageDelayed(handler.obtainMessage(4, step),(80-i*2)*i);
		}
		// Level text is set at once rather than animated, and only when non-empty, so an earlier
		// value otherwise stays.
		if (censusData.stuLevelEntity != null && !TextUtils.isEmpty(censusData.stuLevelEntity.levTxt)) {
			levelText.setText(censusData.stuLevelEntity.levTxt);
		}
	}
	
	/**
	 * One frame of the count-up, carried as the message object; fields start at 0, so missing
	 * figures show as zero.
	 */
	static class CensusStep{
		public int score = 0;
		public int questionCount = 0;
		public int accuracy = 0;
	}

	void showAbility(CensusStep step) {
		assessScoreText.setText(String.valueOf(step.score));
		questionCountText.setText(String.valueOf(step.questionCount));
		// accuracy is shown as a whole-number percent, e.g. 87 becomes "87%".
		accuracyText.setText(step.accuracy+"%");
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.me_img:
			/** 跳转到个人信息设置 */

			if(UserStateHolder.isGuestState()) {
				// Guests are sent to login instead of the personal info screen; the history button
				// below follows the same rule.
				intent=new Intent(getActivity(),LoginActivity.class);
			}else {
				intent=new Intent(getActivity(),PersonInfoActivity.class);
			}
			startActivity(intent);
			break;
		// Class list navigation is left to UserStateHolder, which is passed the hosting activity.
		case R.id.my_classes: 
			/** 跳转到我的班级 */
			UserStateHolder.getInstance().classList(getActivity());
			break;
		case R.id.history_exercise:
			if(UserStateHolder.isGuestState()) {
				intent=new Intent(getActivity(),LoginActivity.class);
			}else {
				intent=new Intent(getActivity(),ExerciseHistoryActicity.class);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the dot at position gets the selected image; all others are reset to unselected.
		for (int i = 0; i < indicatorIds.length; i++) {
			if (position == i) {
				indicators[i].setImageResource(R.drawable.round_selected_small);
			} else {
				indicators[i].setImageResource(R.drawable.round_unselected_small);
			}
		}
	}
	
	public void loadCensus() {
		// No request body is sent; the reply is handled by a PersonCensusCallback bound to this
		// fragment.
		ApiClient.getInstance().requestAsync("other/personCensus", null, new PersonCensusCallback(this), PersonCensusRes.class);
	}
	
	public void loadUserInfo() {
		UserInfoRequest req = new UserInfoRequest();
		// The user id comes from application-wide state; the reply goes to UserInfoCallback.
		req.userId = ISATApplication.getUserIdString();
		ApiClient.getInstance().requestMoAsync("user/userInfoGet", req, new UserInfoCallback(this), UserInfoEvent.class);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
		
	@Override
	public void onResume() {
		super.onResume();

		// Both profile requests are resent on every resume, so the header shows fresh data each
		// time the tab returns.
		refresh();

		if (abilityValueView != null) {
			abilityValueView.requestData();
		}

		// Listeners are swapped on each resume by guest state, replacing the avatar listener set
		// in initView.
		if(UserStateHolder.isGuestState()) {
			nameText.setOnClickListener(new LoginClickListener2(this));
			avatar.setOnClickListener(new LoginButtonClickListener(this));
		} else {
			nameText.setOnClickListener(null);
			avatar.setOnClickListener(new PersonInfoClickListener(this));
		}
		
		// Cached user info is shown right away, ahead of the reply to loadUserInfo.
		if(ISATApplication.getUserInfo() != null) {
			showUserInfo(ISATApplication.getUserInfo());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so a destroyed view gets no more 414
		// messages.
		MessageBus.unregisterHandler(414, handler);
	}
}
