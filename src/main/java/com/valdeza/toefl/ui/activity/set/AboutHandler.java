/*
 * Runs the about screen's version check on the UI thread. Message 4 shows progress and starts a
 * CheckVersionTask on a worker thread. Message 5 carries a version response: a response with a
 * version opens the update dialog, and anything else gives a "no update" toast.
 */
package com.valdeza.toefl.ui.activity.set;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.CheckVerResp;
import com.valdeza.toefl.transaction.update.UpdateManager;

class AboutHandler extends Handler
{
    final AboutActivity activity;

    AboutHandler(AboutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 4:
                activity.showProgress();
                activity.runInThread(activity.new CheckVersionTask());
                break;
            case 5:
                activity.hideProgress();
                // The cast accepts a null msg.obj. A null payload, or one whose ver is null, is
                // treated the same as having no newer version.
                CheckVerResp.CheckVerRespData data = (CheckVerResp.CheckVerRespData) msg.obj;
                if (data != null && data.ver != null)
                {
                    UpdateManager.getInstance().showUpdateDialog(data, activity);
                }
                else
                {
                    ErrorUtil.makeToast(activity, R.string.no_update_version);
                }
                break;
            default:
                break;
        }
    }
}
