/*
 * Handles the update button: when the version data carries a download URL, a forced update
 * (hasMust 1) keeps the dialog open with a new message, otherwise the dialog closes. In either
 * case the APK download then starts through the singleton manager. Without a URL the click does
 * nothing.
 */
package com.valdeza.toefl.transaction.update;

import android.content.Context;
import android.view.View;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.CheckVerResp;

class UpdateClickListener implements View.OnClickListener {
    final UpdateManager manager;
    final CheckVerResp.CheckVerRespData data;
    final Context context;

    UpdateClickListener(UpdateManager updateManager, CheckVerResp.CheckVerRespData data, Context context) {
        manager = updateManager;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (data != null && data.ver != null && data.ver.url != null) {
            if (data.hasMust == 1) {//强制更新
                manager.dialog.setMessageText(R.string.updates);
            } else {
                manager.dialog.dismiss();
            }
            UpdateManager.getInstance().downloadApk(data.ver.url, context);
        }
    }
}
