/*
 * Shows one class. It takes a Classes object from the "class_info" extra, fills the info text
 * views, and builds a two-tab ViewPager: bulletins first, then the rank list, both created for the
 * class id. The title bar's right button gets a MyClassesPrimaryClickListener, and the background,
 * triangle and card share one MyClassesSecondaryClickListener. showClassCard and hideClassCard are
 * package-visible so those listeners can use them. Back closes the overlay card first when it is
 * visible, and only then leaves the screen.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blur.util.FastBlurUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Classes;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseFragmentActivity;
import com.valdeza.toefl.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单个班级
 */
public class MyClassesActivity extends BaseFragmentActivity {
    @ViewInject(R.id.vp)
    ViewPager viewPager;
    @ViewInject(R.id.title)
    CustomTitleView titleView;
    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabStrip;
    @ViewInject(R.id.class_bg)
    ImageView classBg;
    @ViewInject(R.id.triangle)
    ImageView triangle;
    @ViewInject(R.id.card_class)
    RelativeLayout classCard;
    @ViewInject(R.id.tv_class_name)
    TextView className;
    @ViewInject(R.id.tv_class_size)
    TextView classSize;
    @ViewInject(R.id.tv_org_name)
    TextView orgName;
    @ViewInject(R.id.tv_class_start_time)
    TextView classStartTime;
    @ViewInject(R.id.tv_subject_teacher)
    TextView subjectTeacher;
    @ViewInject(R.id.tv_class_code)
    TextView classCode;

    private List<Fragment> fragments;
    /**
     * Built when the field is initialised and holds this activity; one instance serves all three
     * overlay views.
     */
    private View.OnClickListener clickListener = new MyClassesSecondaryClickListener(this);

    public static void start(Context context, Classes classes) {
        Intent intent = new Intent(context, MyClassesActivity.class);
        // The key "class_info" must match the one read in bindClassInfo.
        intent.putExtra("class_info", classes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_classes);
        x.view().inject(this);
        initViews();
        bindClassInfo();
    }

    private void bindClassInfo() {
        Classes classes = getIntent().getParcelableExtra("class_info");
        // Without class data the screen closes, and the return stops the text views from being
        // filled from null.
        if (classes == null) {
            finish();
            return;
        }
        className.setText(classes.className);
        classSize.setText(classes.classSize);
        classCode.setText(classes.classCode);
        classStartTime.setText(classes.classStartTime);
        orgName.setText(classes.classOrganization);
        subjectTeacher.setText(classes.classTeacher);

        // The list order fixes the tab order: index 0 is the bulletins and index 1 the rank list,
        // matching the titles array in the pager adapter.
        fragments = new ArrayList<>();
        fragments.add(BulletinBoardFragment.newInstance(classes.classId));
        fragments.add(RankFragment.newInstance(classes.classId));
        // The adapter is set only after the fragments list is filled, because getCount and getItem
        // read that list.
        viewPager.setAdapter(new MyClassesPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleView.setTitleText(R.string.class_info);
        titleView.setLeftImgButtonDefaultBackListener();
        titleView.setRightImageButtonRes(R.drawable.ic_my_classes_white);
        titleView.setRightImgButtonClickListener(new MyClassesPrimaryClickListener(this));

        classBg.setOnClickListener(clickListener);
        triangle.setOnClickListener(clickListener);
        classCard.setOnClickListener(clickListener);
    }

    /**
     * 显示班级卡片和动画
     */
    final void showClassCard() {
        classBg.setImageBitmap(null);
        classBg.setVisibility(View.VISIBLE);
        triangle.setVisibility(View.VISIBLE);
        classCard.setVisibility(View.VISIBLE);
        // Blurs a snapshot of the class info view with radius 12 and shows it as the overlay
        // background.
        classBg.setImageBitmap(FastBlurUtil.doBlur(getClassInfoBitmap(), 12));
        // Scales from 0 to 1 on both axes around a pivot at 100% of the width and 0% of the
        // height, so the card grows out of its top-right corner over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        findViewById(R.id.card).startAnimation(animation);
    }

    /**
     * 关闭班级卡片
     */
    final void hideClassCard() {
        classBg.setImageBitmap(null);
        classBg.setVisibility(View.GONE);
        triangle.setVisibility(View.GONE);
        classCard.setVisibility(View.GONE);
    }

    public Bitmap getClassInfoBitmap() {
        View view = findViewById(R.id.class_info);
        // The snapshot is the view's drawing cache, built just before it is read.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public void onBackPressed() {
        // The background's visibility serves as the overlay state: GONE means the card is closed,
        // so back leaves the screen.
        if (classBg.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            hideClassCard();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * viewpager的适配器
     */
    class MyClassesPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order must match the fragments list; the strings are resolved through the enclosing
         * activity when the adapter is built.
         */
        String[] titles = {getResources().getString(R.string.bulletin_board), getResources().getString(R.string.rank_list)};

        public MyClassesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in bindClassInfo instead of creating new ones, so each
            // tab keeps its class id.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
