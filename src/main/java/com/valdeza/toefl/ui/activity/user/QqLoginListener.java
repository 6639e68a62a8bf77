/*
 * Receives QQ SDK user-info callbacks for BindUserActivity and copies the nickname and gender into
 * the activity's pending registration request. Error and cancel callbacks do nothing.
 */
package com.valdeza.toefl.ui.activity.user;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {

    final BindUserActivity activity;

    QqLoginListener(BindUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UiError arg0) {

    }

    @Override
    public void onComplete(Object arg0) {

        // Assumes the response is a JSONObject and that activity.registerReq already exists;
        // otherwise this throws.
        JSONObject json = (JSONObject) arg0;
        if (json.has("nickname")) {
            try {
                activity.registerReq.nameNick = (json.getString("nickname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("gender")) {
            try {
                // A gender of "男" is stored as "1" and any other value as "0". Each field is
                // parsed in its own try, so a failure on one keeps the other.
                activity.registerReq.gender = (json.getString("gender").equals("男")) ? "1" : "0";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCancel() {

    }

}
