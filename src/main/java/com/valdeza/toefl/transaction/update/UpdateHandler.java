/*
 * Handles version-check results on the handler's thread: message code 5 carries the response data
 * in obj, and only data with a non-null ver opens the update dialog using the manager's stored
 * context. Other codes are ignored.
 */
package com.valdeza.toefl.transaction.update;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.user.CheckVerResp;

class UpdateHandler extends Handler {

    final UpdateManager manager;

    UpdateHandler(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                CheckVerResp.CheckVerRespData data = (CheckVerResp.CheckVerRespData) msg.obj;
                if (data != null && data.ver != null) {
                    manager.showUpdateDialog(data, manager.context);
                }
                break;
            default:
                break;
        }
    }
}
