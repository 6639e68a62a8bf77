/*
 * Shows the about screen, with a title bar, a guide entry and a check-for-updates entry. onCreate
 * sets the layout and lets xUtils inject the annotated rows, then initViews wires the click
 * listeners. Tapping the update row posts message 4 to the AboutHandler built around this
 * activity. Tapping the guide row opens GuideActivity with a "type" extra of "about".
 * CheckVersionTask fetches the version data on whatever thread runs it and hands it to the same
 * handler as message 5, and onPause dismisses any dialog the UpdateManager singleton holds.
 */
package com.valdeza.toefl.ui.activity.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.CheckVerResp;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.transaction.update.UpdateManager;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.activity.GuideActivity;

import org.xutils.view.annotation.ViewInject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    CustomTitleView titleView;
    @ViewInject(R.id.guide)
    RelativeLayout guideLayout;
    @ViewInject(R.id.check_for_updates)
    RelativeLayout checkUpdatesLayout;

    @SuppressLint("HandlerLeak")
    private Handler handler = new AboutHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Injection has to come after setContentView, because the annotated views are looked up in
        // the inflated layout. initViews then relies on guideLayout and checkUpdatesLayout being
        // non-null.
        org.xutils.x.view().inject(this);
        initViews();
    }

    private void initViews() {
        // titleView has no @ViewInject annotation, so it has to be looked up by hand.
        titleView = (CustomTitleView) findViewById(R.id.about_title);
        titleView = (CustomTitleView) findViewById(R.id.about_title);
        titleView.setTitleText(R.string.about);
        titleView.setLeftImgButtonClickListener(new AboutBackClickListener(this));
        guideLayout.setOnClickListener(this);
        checkUpdatesLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.check_for_updates:
            // 手动检查升级
             handler.sendEmptyMessage(4);
            break;
        case R.id.guide:
            Intent intent = new Intent(AboutActivity.this, GuideActivity.class);
            intent.putExtra("type", "about");
            startActivity(intent);
            break;

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps an update dialog from staying up after the screen leaves the
        // foreground.
        UpdateManager.getInstance().dismissDialog();
    }

    class CheckVersionTask implements Runnable {
        @Override
        public void run() {
            CheckVerResp.CheckVerRespData data = LoginManager.getInstance().checkVersion();
            // The result, which may be null, goes to the handler as the obj of message 5, so it is
            // read on the handler's thread rather than this one.
            handler.sendMessage(handler.obtainMessage(5, data));
        }
    }
}
