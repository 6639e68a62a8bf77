/*
 * Shows the images of the UploadList in the "data" extra as a full-screen, swipeable gallery that
 * opens at the "position" extra. A plain ViewPager is the whole content view. Its
 * PhotoPagerAdapter reads the activity's uploadList for the page count and builds one PhotoView
 * per page on demand, loading each image through the shared ImageLoader.
 */
package com.valdeza.toefl.ui.activity.image;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.valdeza.lib.widget.photoview.PhotoView;
import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.model.file.UploadList;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片浏览Activity
 */
public class PhotoViewActivity extends BaseActivity {
	private ViewPager viewPager;
	private UploadList uploadList;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		viewPager = new ViewPager(this);
		viewPager.setPageMargin(10);
		setContentView(viewPager);

		// Index of the first photo to show; 0 when the extra is absent.
		position = getIntent().getIntExtra("position", 0);
		uploadList = getIntent().getParcelableExtra("data");

		if (uploadList == null || uploadList.data == null
				|| uploadList.data.isEmpty()) {
			finish();
		}
		viewPager.setAdapter(new PhotoPagerAdapter());
		viewPager.setCurrentItem(position);
	}

	class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return loadPage(container, position);
		}

		@Override
		public int getCount() {
			return uploadList != null && uploadList.data != null ? uploadList.data
					.size() : 0;
		}

		public View loadPage(ViewGroup container, int position) {
			PhotoView pageView = new PhotoView(container.getContext());

			if (!TextUtils.isEmpty(uploadList.data.get(position).url)) {
				ImageLoader.getInstance().displayImage(uploadList.data.get(position).url, pageView, AppPaths.displayOptions);
			}else {
				ImageLoader.getInstance().displayImage("file://"+uploadList.data.get(position).localUrl, pageView);
			}
			container.addView(pageView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the PhotoView itself as the page key, so a page matches only
			// its own view.
			return arg0 == arg1;
		}
	}
}
