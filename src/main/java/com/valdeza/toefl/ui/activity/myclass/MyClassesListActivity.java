/*
 * Lists the student's classes and offers two ways to join one. loadClassList asks
 * rest/getStuClassList for page 1 with 30 items and hands the result to a MyClassesListCallback
 * holding this activity. It runs on create, on every resume and on pull-to-refresh. rightBtnToggle
 * and showJoinPopup are package-visible for the listeners attached to the title bar. A guide
 * dialog is shown once, on the first visit, tracked by a preference flag.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdeza.lib.widget.listview.RefreshListView;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Classes;
import com.valdeza.toefl.model.user.dto.ClassListReq;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.adapter.list.ClassesAdapter;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.dialog.CustomizedGuideMyClassWindowDialog;
import com.valdeza.toefl.widget.recyclerview.LoadMoreAdapter;
import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 班级列表界面
 */
public class MyClassesListActivity extends BaseActivity implements RefreshListView.IOnRefreshListener {
    @ViewInject(R.id.title)
    CustomTitleView titleView;
    @ViewInject(R.id.super_recycler)
    SuperRecyclerView recyclerView;

    PopupWindow popupWindow;
    ClassesAdapter adapter;

    /**
     * Target angle for the next right-button animation; rightBtnToggle switches it between -45 and
     * 0.
     */
    private int rotation = -45;
    List<Classes> classes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_list);
        x.view().inject(this);
        initViews();
        initAdapter();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Runs before the title is set up, so the first-visit guide dialog opens as the screen is
        // built.
        checkFirstGuide();
        titleView.setLeftImgButtonClickListener(new MyClassesListBackListener(this));
        titleView.setRightImageButtonRes(R.drawable.ic_classes_add);
        titleView.setRightImgButtonClickListener(new MyClassesListRightBtnListener(this));
        titleView.setTitleText(R.string.my_classes);

        recyclerView.setOnRefreshListener(new MyClassesListRefreshListener(this));
        recyclerView.getRecycler().setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 右上角按钮的动画
     */
    final void rightBtnToggle(View selfView) {
        ViewCompat.animate(selfView)
                .setDuration(500)
                .rotation(rotation)
                .start();
        // Example: from -45 the button rotates to -45 and the field becomes |-45| - 45 = 0; the
        // next call rotates back to 0 and sets the field to |0| - 45 = -45.
        rotation = Math.abs(rotation) - 45;
    }

    /**
     * 显示加入班级的弹窗
     */
    final void showJoinPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_classes_join, null);
        // The popup is built once and reused on later calls, so its listeners are attached only
        // the first time.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // ColorDrawable(0) is a fully transparent background for the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOnDismissListener(new MyClassesListPopupDismissListener(this));
            TextView tvScan = (TextView) view.findViewById(R.id.tv_scan);
            TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
            tvScan.setOnClickListener(new MyClassesScanClickListener(this));
            tvCode.setOnClickListener(new MyClassesAddCodeOpenListener(this));
        }
        // Anchored below the title bar and spanning the full width.
        popupWindow.showAsDropDown(titleView);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new ClassesAdapter();
        recyclerView.setAdapter(new LoadMoreAdapter(adapter, recyclerView));
        loadClassList();
    }

    /**
     * 加载班级列表
     */
    final void loadClassList() {
        ClassListReq req = new ClassListReq();
        req.pageNum = 1;
        // Always requests the first page with 30 items; this screen does not page further.
        req.pageSize = 30;
        ApiClient.getInstance().requestListAsync("rest/getStuClassList", req, new MyClassesListCallback(this), Classes.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first open this request follows the one from initAdapter in onCreate, so the list
        // is requested twice.
        loadClassList();
    }

    public void checkFirstGuide() {
        // The default of true marks the first visit. The flag is written false before the dialog
        // opens, so the guide appears only once even if it is dismissed at once.
        if (Preferences.getInstance().getBoolean("is_first_my_class_list", true)) {
            Preferences.getInstance().putBoolean("is_first_my_class_list", false);
            showGuideDialog();
        }
    }

    private void showGuideDialog() {
        CustomizedGuideMyClassWindowDialog dialog = new CustomizedGuideMyClassWindowDialog(this);
        dialog.show();
    }

    @Override
    public void OnRefresh() {
        loadClassList();
    }
}
