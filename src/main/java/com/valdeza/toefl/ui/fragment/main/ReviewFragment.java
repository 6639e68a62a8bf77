/*
 * Hosts the review screen: four child fragments in a ViewPager under four text tabs, with a
 * sliding underline that tracks the selected tab. The title's right button opens one of three
 * filter popups, and each of the first three pages has its own filter condition object.
 * ReviewHandler, registered on MessageBus under 330, rebuilds the popups and sets needsReload, and
 * the next onResume then replaces all pages with fresh fragment instances.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.exercises.dto.ErrorReq;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.adapter.review.ReviewViewPagerAdapter;
import com.valdeza.toefl.ui.fragment.BaseFragment;
import com.valdeza.toefl.ui.fragment.review.ErrorLibraryFragment;
import com.valdeza.toefl.ui.fragment.review.FavoritesFragment;
import com.valdeza.toefl.ui.fragment.review.NewWordsFragment;
import com.valdeza.toefl.ui.fragment.review.NotebookFragment;
import com.valdeza.toefl.widget.popupwindow.ErrorLibraryPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复习界面
 * 
 */
@SuppressLint("NewApi")
public class ReviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{
	ViewPager viewPager;
	private ReviewViewPagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	private TextView errorLibraryTab,favoritesTab,notebookTab,newWordsTab;
	private View bottomLine;
	CustomTitleView titleView;
	
	ErrorLibraryFragment errorLibraryFragment;
	FavoritesFragment favoritesFragment;
	NotebookFragment notebookFragment;
	/**
	 * The filter conditions start empty in setupPages, and reloadPages keeps them as they are.
	 */
	ErrorReq.Cond errorCondition;
	ErrorReq.Cond favoritesCondition;
	ErrorReq.Cond notebookCondition;

	ErrorLibraryPopup libraryFilterPopup;
	ErrorLibraryPopup favoritesFilterPopup;
	ErrorLibraryPopup notebookFilterPopup;
	/**
	 * selectedPage and indicatorOffset record the underline's current tab and its x translation in
	 * pixels, the start point of the next animation.
	 */
	private int selectedPage=0;
	private int indicatorOffset=0;
	private int newOffset=0;
	/**
	 * Set by ReviewHandler; read and cleared in onResume.
	 */
	boolean needsReload = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new ReviewHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MessageBus.registerHandler(330, handler);

		View view=inflater.inflate(R.layout.fragment_review, container, false);
		initView(view);
		setupPages();
		return view;
	}
	
	private void setupPages() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		int screenWidth = dpMetrics.widthPixels;
		// The underline gets a quarter of the screen width, one tab's share, e.g. 270 px on a 1080
		// px screen.
		bottomLine.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, bottomLine.getLayoutParams().height));
		
		fragments = new ArrayList<Fragment>();
		errorLibraryFragment = new ErrorLibraryFragment();
		favoritesFragment = new FavoritesFragment();
		notebookFragment = new NotebookFragment();
		fragments.add(errorLibraryFragment);
		fragments.add(favoritesFragment);
		fragments.add(notebookFragment);
		// Page order fixes the tab mapping: onClick uses indices 0 to 3, and onPageSelected treats
		// 3 as the new words page.
		fragments.add(new NewWordsFragment());
		pagerAdapter = new ReviewViewPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		
		errorCondition = new ErrorReq.Cond();
		favoritesCondition = new ErrorReq.Cond();
		notebookCondition = new ErrorReq.Cond();
	}

	public void initView(View view){
		viewPager=(ViewPager) view.findViewById(R.id.review_viewpager);
		// A limit of 4 keeps each of the four pages alive while switching tabs.
		viewPager.setOffscreenPageLimit(4);
		errorLibraryTab=(TextView) view.findViewById(R.id.error_library);
		favoritesTab=(TextView) view.findViewById(R.id.favorites);
		notebookTab=(TextView) view.findViewById(R.id.notebook);
		newWordsTab=(TextView) view.findViewById(R.id.new_words);
		bottomLine=view.findViewById(R.id.iv_bottom_line);

		// Registered here, so the underline follows swipes as well as tab clicks.
		viewPager.setOnPageChangeListener(this);

		errorLibraryTab.setOnClickListener(this);
		favoritesTab.setOnClickListener(this);
		notebookTab.setOnClickListener(this);
		newWordsTab.setOnClickListener(this);

		titleView = (CustomTitleView)view.findViewById(R.id.review_title);
		titleView.hideLeftButtons();	
		titleView.setTitleText(R.string.review);
		
		createPopups();

		titleView.setRightImageButtonRes(R.drawable.btn_right_screen);
		titleView.setRightImgButtonClickListener(new PopupDropdownClickListener(this));
	}
	
	final void createPopups() {
		// Only the error library popup passes true. ReviewHandler also calls this, replacing all
		// three popups with new instances.
		libraryFilterPopup = new ErrorLibraryPopup(getActivity(), new ErrorPopupSelectListener(this), true);
		favoritesFilterPopup = new ErrorLibraryPopup(getActivity(), new FavoritesPopupSelectListener(this), false);
		notebookFilterPopup = new ErrorLibraryPopup(getActivity(), new NotebookPopupSelectListener(this), false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_library:
			viewPager.setCurrentItem(0);
			break;
		case R.id.favorites:
			viewPager.setCurrentItem(1);
			break;
		case R.id.notebook:
			viewPager.setCurrentItem(2);
			break;
		case R.id.new_words:
			viewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		int i=position-selectedPage;
		// The shift is the tab distance times the underline width, added to the current offset:
		// with width 270, page 0 to 2 moves to 540, then 2 to 1 moves back to 270.
		newOffset=i*bottomLine.getWidth()+indicatorOffset;
		Animation la = new TranslateAnimation(indicatorOffset, newOffset, 0, 0);
		indicatorOffset = newOffset;
		selectedPage = position;
		// Fill-after keeps the underline at its end position instead of snapping back when the
		// animation ends.
		la.setFillAfter(true);
		la.setDuration(300);
		bottomLine.startAnimation(la);
		
		// No filter popup exists for page 3, so the right button is hidden there and restored on
		// the other pages.
		if (position == 3) {
			titleView.hideRightButtons();
		} else {
			titleView.setRightImageButtonRes(R.drawable.btn_right_screen);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (needsReload) {
			reloadPages();
	
			// Cleared only after the rebuild, so each ReviewHandler signal causes one reload.
			needsReload = false;
		}
	}
	
	private void reloadPages() {
		// Fresh fragment instances and a new adapter replace the old ones, so each page loads
		// again.
		fragments = new ArrayList<Fragment>();
		errorLibraryFragment = new ErrorLibraryFragment();
		favoritesFragment = new FavoritesFragment();
		notebookFragment = new NotebookFragment();
		fragments.add(errorLibraryFragment);
		fragments.add(favoritesFragment);
		fragments.add(notebookFragment);
		fragments.add(new NewWordsFragment());
		pagerAdapter = new ReviewViewPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// Walks the underline back to the first tab and resets selectedPage and indicatorOffset to
		// match.
		onPageSelected(0);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		// Unregistered before super, so no 330 message reaches the handler once the view is being
		// torn down.
		MessageBus.unregisterHandler(330, handler);
		super.onDestroyView();
	}
}
