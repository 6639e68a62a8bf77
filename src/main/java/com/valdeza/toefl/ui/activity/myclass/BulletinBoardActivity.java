/*
 * Shows one class bulletin that arrives as a Parcelable extra. start() packs the bulletin under
 * the "bulletin" key. onCreate inflates the layout, injects the annotated views and sets up the
 * title bar, then copies the bulletin's title, content and creation time into the three text
 * views.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Bulletin;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 公告文章界面
 */
public class BulletinBoardActivity extends BaseActivity {
    @ViewInject(R.id.title)
    CustomTitleView customTitle;
    @ViewInject(R.id.b_title)
    TextView bulletinTitle;
    @ViewInject(R.id.b_content)
    TextView bulletinContent;
    @ViewInject(R.id.b_time)
    TextView bulletinTime;

    public static void start(Context context, Bulletin bulletin) {
        Intent intent = new Intent(context, BulletinBoardActivity.class);
        // The key "bulletin" must match the one read back in loadBulletin, or the screen closes at
        // once.
        intent.putExtra("bulletin", bulletin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_board);
        // Injection has to follow setContentView, because the annotated fields are looked up in
        // the inflated layout; before this call they are null.
        x.view().inject(this);
        initTitle();
        loadBulletin();
    }

    private void loadBulletin() {
        Bulletin bulletin = getIntent().getParcelableExtra("bulletin");
        // A missing extra closes the screen instead of leaving the three fields blank.
        if (bulletin == null) {
            finish();
        } else {
            bulletinTitle.setText(bulletin.title);
            bulletinContent.setText(bulletin.content);
            bulletinTime.setText(bulletin.createtime);
        }
    }


    private void initTitle() {
        customTitle.setLeftImgButtonDefaultBackListener();
        customTitle.setTitleText(R.string.bulletin_board);
    }
}
