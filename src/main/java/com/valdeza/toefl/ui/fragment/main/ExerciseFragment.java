/*
 * Hosts the exercise screen: a three-page ViewPager with three tab labels above it and a bar that
 * slides under the selected tab. onCreateView inflates the layout and injects the title view, then
 * sets up the bar, the tabs and the pager in that order, because the page listener reads the bar
 * widths and the title view. A tab click only moves the pager. Each page change, whether by tab or
 * by swipe, goes through MyOnPageChangeListener, which slides the bar from the previous page's
 * offset to the new one and shows the download button only on page 0. currentPage is shared
 * between that listener and onResume, which selects the saved page again.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.adapter.user.MyFragmentPagerAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.ui.fragment.exercises.HomeworkListFrament;
import com.valdeza.toefl.ui.fragment.exercises.RealQuestionFragment;
import com.valdeza.toefl.ui.fragment.exercises.SubjectFragment;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("HandlerLeak")
public class ExerciseFragment extends BaseFragment {
	protected static final String TAG = ExerciseFragment.class.getSimpleName();
	View rootView;
	@ViewInject(R.id.layout_title)
	CustomTitleView titleView;

	// 适配器
	MyFragmentPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;

	/**
	 * Index of the selected page; the page listener reads it as the slide's start before
	 * overwriting it, and onResume selects it again.
	 */
	public int currentPage = 0;

	// Tab页面
	private TextView tab1, tab2,tab3,bottomLine;

	// 动画图片宽度
	private int tabWidth;
	/**
	 * Offsets for pages 2 and 3 as multiples of tabWidth, so page n starts at n times one third of
	 * the screen width.
	 */
	private int tabWidthDouble;
	private int tabWidthTriple;

	ViewPager viewPager;
	MyOnPageChangeListener pageChangeListener;
	RealQuestionFragment questionFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView must be set before the init methods below, which find their views through it.
		rootView=inflater.inflate(R.layout.fragment_exercies, container, false);
		org.xutils.x.view().inject(this, rootView);
		titleView.setTitleText(R.string.exercise);
		titleView.hideLeftButtons();
		titleView.setRightImageButtonRes(R.drawable.ic_download);
		titleView.setRightImgButtonClickListener(new DownloadManagerClickListener(this));
		initBottomLine();
		initTabs();
		initViewPager();
		return rootView;
	}

	private void initTabs(){
		tab1 = ((TextView) rootView.findViewById(R.id.tv_tab_1));
		tab2 = ((TextView) rootView.findViewById(R.id.tv_tab_2));
		tab3 = ((TextView) rootView.findViewById(R.id.tv_tab_3));
		// Tabs do not map to pages in order: the first label opens page 2, the second page 0 and
		// the third page 1.
		tab1.setOnClickListener(new TabClickListener(2));
		tab2.setOnClickListener(new TabClickListener(0));
		tab3.setOnClickListener(new TabClickListener(1));
	}
	private void initViewPager(){
		pageChangeListener = new MyOnPageChangeListener();
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);

		// List order fixes the page indices: 0 is RealQuestionFragment, 1 SubjectFragment and 2
		// HomeworkListFrament, which the page listener and onResume rely on.
		fragments = new ArrayList<Fragment>();
		questionFragment = new RealQuestionFragment();
		fragments.add(questionFragment);
		fragments.add(new SubjectFragment());
		fragments.add(new HomeworkListFrament());
		// 新建适配器
		pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
		// 设置适配器
		viewPager.setAdapter(pagerAdapter);
		// 设置监听事件
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	private void initBottomLine() {
		bottomLine = (TextView) rootView.findViewById(R.id.iv_bottom_line);

		// 获取分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);


		int screenW = dm.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
		// Integer division: on a 1080 px wide screen the bar and each tab step are 360 px, and on
		// 1081 px the leftover pixel is dropped.
		lp.width = screenW / 3;
		bottomLine.setLayoutParams(lp);
		tabWidth = screenW / 3;
		tabWidthDouble = tabWidth * 2;
		tabWidthTriple = tabWidth * 3;
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Stays null when the selected page equals currentPage, so nothing is animated and the
			// bar keeps its last position.
			Animation animation = null;
			switch (arg0) {
				case 0:
					if (currentPage == 1) {
						// With tabWidth 360, going from page 1 to page 0 slides the bar from x=360
						// back to x=0.
						animation = new TranslateAnimation(tabWidth, 0, 0, 0);
					} else if (currentPage == 2) {
						animation = new TranslateAnimation(tabWidthDouble, 0, 0, 0);
					}else if(currentPage == 3){
						animation = new TranslateAnimation(tabWidthTriple, 0, 0, 0);
					}
					// The title's download button is visible only while page 0 is selected, and
					// every other page hides it.
					titleView.setRightImageButtonVisiable(View.VISIBLE);
					break;
				case 1:
					if (currentPage == 0) {
						animation = new TranslateAnimation(0,tabWidth, 0, 0);
					} else if (currentPage == 2) {
						animation = new TranslateAnimation(tabWidthDouble, tabWidth, 0, 0);
					}else if(currentPage == 3){
						animation = new TranslateAnimation(tabWidthTriple, tabWidth, 0, 0);
					}
					titleView.setRightImageButtonVisiable(View.GONE);
					break;
				case 2:

					if (currentPage == 0) {
						animation = new TranslateAnimation(0, tabWidthDouble, 0, 0);
					} else if (currentPage == 1) {
						animation = new TranslateAnimation(tabWidth, tabWidthDouble, 0, 0);
					}else if(currentPage == 3){
						animation = new TranslateAnimation(tabWidthTriple, tabWidthDouble, 0, 0);
					}
					titleView.setRightImageButtonVisiable(View.GONE);
					break;
				case 3:

					if (currentPage == 0) {
						animation = new TranslateAnimation(0, tabWidthTriple, 0, 0);
					} else if (currentPage == 1) {
						animation = new TranslateAnimation(tabWidth, tabWidthTriple, 0, 0);
					}else if(currentPage == 2){
						animation = new TranslateAnimation(tabWidthDouble, tabWidthTriple, 0, 0);
					}
					titleView.setRightImageButtonVisiable(View.GONE);
					break;

				default:
					break;
			}
			// Updated only after the switch, because the cases above need the previous page as the
			// slide's start offset.
			currentPage = arg0;

			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);
				bottomLine.startAnimation(animation);
			}
		}

	}

	/**
	 * 头标点击监听
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the bar slide and the currentPage update happen in the page
			// listener.
			viewPager.setCurrentItem(tabIndex);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only while page 0 is the saved page does resuming post to the message bus; for other
		// pages the saved selection is just applied.
		if(currentPage == 0){
			LogUtil.i("HandlerManager.HANDLER_ID_HOMEWORK_ALL_LIST");
			MessageBus.sendMessage(52,1);
		}
		// Each onCreateView builds a new pager that starts at page 0, so this brings back the page
		// kept in currentPage.
		viewPager.setCurrentItem(currentPage);
	}


	Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {

		}
	};
	@Override
	public void onDestroy() {


		super.onDestroy();
	}
	@Override
	public void onDestroyView() {

		super.onDestroyView();

	}
}
