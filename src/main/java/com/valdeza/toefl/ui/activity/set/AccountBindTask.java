/*
 * Receives a successful QQ login on the binding screen. It hides the progress indicator before
 * passing the returned JSON object to the activity's handleQqAuth.
 */
package com.valdeza.toefl.ui.activity.set;

import org.json.JSONObject;

import com.valdeza.toefl.transaction.account.QqLoginListener;

class AccountBindTask extends QqLoginListener
{
    final AccountBindActivity activity;

    AccountBindTask(AccountBindActivity activity)
    {
        this.activity = activity;
    }

    @Override protected void onLoginSuccess(JSONObject jsonObject)
    {
        activity.hideProgress();
        activity.handleQqAuth(jsonObject);
    }
}
