/*
 * Closes the report screen when the title bar's back button is tapped, by finishing the held
 * ReportActivity.
 */
package com.valdeza.toefl.ui.activity.topic;

import android.view.View;

// 顶部返回按钮的点击事件
class FinishClickListener implements View.OnClickListener {
    final ReportActivity activity;

    FinishClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    // 关掉自身
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
