/*
 * Builds its whole layout in code: a vertical panel with a row holding the Weibo button and a
 * full-width cancel button below it, all sharing one click handler that shares to Weibo when that
 * button is tapped and dismisses the dialog in every case.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.valdeza.toefl.R;
import com.valdeza.toefl.util.ShareHelper;

/**
 * Share menu of the Me tab: a row of share targets (Weibo, the one the app can share to) and a
 * cancel button. The caller places it at the bottom of the screen.
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    private final FragmentActivity activity;
    private final TextView weiboButton;

    public BottomDialog(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView; Android rejects feature requests once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, e.g. 48 at density 3.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(activity.getResources().getColor(R.color.global_white));

        LinearLayout targets = new LinearLayout(activity);
        targets.setOrientation(LinearLayout.HORIZONTAL);
        weiboButton = createButton("微博", padding);
        weiboButton.setTextColor(activity.getResources().getColor(R.color.text_red));
        // Zero width with weight 1 makes the single target fill the row.
        targets.addView(weiboButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(targets);

        TextView cancelButton = createButton("取消", padding);
        cancelButton.setTextColor(activity.getResources().getColor(R.color.text_gray));
        content.addView(cancelButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        // Set after the content, so the window spans the screen width and wraps its height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView createButton(String text, int padding) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == weiboButton) {
            // A new share API object is created on every tap.
            IWeiboShareAPI shareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            ShareHelper.shareToWeibo(activity, activity, shareApi, true, true, true, false, false, true);
        }
        // Cancel has no branch of its own and reaches only this dismiss.
        dismiss();
    }
}
