/*
 * Form for joining a class by typing a class code. It fills the name field with the signed-in
 * user's nickname, sets up the title bar, and hands the submit button to a
 * MyClassesAddCodeSubmitListener that holds this activity.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 使用班级码来加入班级界面
 */
public class MyClassesAddCodeActivity extends BaseActivity {
    @ViewInject(R.id.title)
    CustomTitleView titleView;
    @ViewInject(R.id.et_name)
    TextView nameView;
    @ViewInject(R.id.et_code)
    TextView codeView;
    @ViewInject(R.id.btn_submit)
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_add_code);
        x.view().inject(this);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // getUserInfo() is dereferenced directly, so this screen expects user info to be present
        // when it opens.
        nameView.setText(ISATApplication.getUserInfo().nameNick);
        titleView.setLeftImgButtonDefaultBackListener();
        titleView.setTitleText(R.string.class_reply);
        submitButton.setOnClickListener(new MyClassesAddCodeSubmitListener(this));
    }
}
