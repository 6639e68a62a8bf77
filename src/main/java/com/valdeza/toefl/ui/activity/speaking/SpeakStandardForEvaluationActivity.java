/*
 * Screen that shows the speaking evaluation standard. It inflates its layout, binds the title view
 * through xUtils injection, and sets the title's back button and text.
 */
package com.valdeza.toefl.ui.activity.speaking;

import android.os.Bundle;

import com.valdeza.toefl.R;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpeakStandardForEvaluationActivity extends BaseActivity {
    @ViewInject(R.id.title)
    CustomTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_standard_for_evaluation);
        // Injection must come after setContentView, or titleView would still be null when used
        // below.
        x.view().inject(this);
        titleView.setLeftImgButtonDefaultBackListener();
        titleView.setTitleText(R.string.standard_for_evaluation);
    }
}
