/*
 * Confirms a class join after a scan. It reads the scanned text from the "result" extra, parses it
 * as JSON into a ScanInfo, and shows the organisation and class names through formatted strings.
 * Empty text, JSON that fails to parse, or a missing classID closes the screen. The submit button
 * goes to a MyClassesAddScanSubmitListener holding this activity.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.ScanInfo;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 扫一扫后，加入班级界面
 */
public class MyClassesAddScanActivity extends BaseActivity {
    @ViewInject(R.id.title)
    CustomTitleView titleView;
    @ViewInject(R.id.tv_school)
    TextView schoolView;
    @ViewInject(R.id.tv_class)
    TextView classView;
    @ViewInject(R.id.et_name)
    TextView nameView;
    @ViewInject(R.id.btn_submit)
    Button submitButton;

    /**
     * Stays null until bindScanInfo parses a result with a classID; package-visible so code in
     * this package can read it.
     */
    ScanInfo scanInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_add_by_scan);
        x.view().inject(this);
        // initViews runs first, so the title and submit listener are set up even when bindScanInfo
        // then closes the screen.
        initViews();
        bindScanInfo();
    }


    /**
     * 绑定扫描的结果
     */
    private void bindScanInfo() {
        nameView.setText(ISATApplication.getUserInfo().nameNick);
        if (TextUtils.isEmpty(getIntent().getStringExtra("result"))) {
            finish();
        } else {
            try {
                // Example: text such as {"classID":"7","orgName":"A","className":"B"} fills the
                // three fields that are read below.
                scanInfo = new Gson().fromJson(getIntent().getStringExtra("result"), ScanInfo.class);
            } catch (JsonParseException e) {
                // A parse failure is handled like a missing result: the check below then closes
                // the screen.
                scanInfo = null;
            }
            if (scanInfo == null || TextUtils.isEmpty(scanInfo.classID)) {
                finish();
                return;
            }
            schoolView.setText(getString(R.string.you_are_applying_school, scanInfo.orgName));
            classView.setText(getString(R.string.class_apply, scanInfo.className));
        }
    }

    private void initViews() {
        titleView.setLeftImgButtonDefaultBackListener();
        titleView.setTitleText(R.string.class_2d_barcode);
        submitButton.setOnClickListener(new MyClassesAddScanSubmitListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
