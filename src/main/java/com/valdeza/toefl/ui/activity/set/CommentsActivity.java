/*
 * Shows the user's comments as two swipeable pages, received and sent, under a tab strip. onCreate
 * inflates the layout, initViews binds the title bar, pager and tab views, and setupPagers builds
 * the fragment list and hands the pager an adapter. The tab strip then follows that pager. The
 * adapter reads the activity's fragments list by position, so the list must be filled before the
 * adapter is set, and its order must match the adapter's titles array.
 */
package com.valdeza.toefl.ui.activity.set;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.valdeza.toefl.R;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseFragmentActivity;
import com.valdeza.toefl.ui.fragment.setting.CommentsRecievedFragment;
import com.valdeza.toefl.ui.fragment.setting.CommentsSentFragment;
import com.valdeza.toefl.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends BaseFragmentActivity{
	private PagerSlidingTabStrip commentsTab;
	
	private ViewPager viewPager;
	
	private CustomTitleView titleView;

	private List<Fragment> fragments;
	
	private CommentsPagerAdapter pagerAdapter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		initViews();
		setupPagers();
	}
	
	private void initViews() {
		commentsTab = (PagerSlidingTabStrip) findViewById(R.id.comments_tab);
		viewPager = (ViewPager) findViewById(R.id.comments_vp);
		titleView = (CustomTitleView) findViewById(R.id.comments_title);
		titleView.setLeftImgButtonClickListener(new FinishOnClickListener(this));
		titleView.setTitleText(R.string.comments);
	}
	
	private void setupPagers() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new CommentsRecievedFragment());
		fragments.add(new CommentsSentFragment());
		pagerAdapter = new CommentsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The tab strip is bound only after the pager has its adapter, so it can take its page
		// count and titles from it.
		commentsTab.setViewPager(viewPager);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }

	@Override
    protected void onResume() {
        super.onResume();
    }
	
	private class CommentsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Title resource ids in page order. Index 0 pairs with CommentsRecievedFragment and index
		 * 1 with CommentsSentFragment, matching the order in which setupPagers adds them.
		 */
		private final Integer[] titles = new Integer[] { R.string.comments_received, R.string.comments_sent };

		public CommentsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getResources().getString(titles[position]);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the pre-built instance from the activity's list rather than creating one.
			// FragmentPagerAdapter calls this only when it has no fragment stored for that
			// position.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// The page count comes from titles, not from fragments, so the two must keep the same
			// length for getItem and getPageTitle to stay in range.
			return titles.length;
		}

	}
}
