/*
 * Keeps the push switch, the stored preference and MiPush in step. Each toggle writes
 * is_receive_pushed, then resumes or pauses push through MiPushClient with the application context
 * and a null second argument.
 */
package com.valdeza.toefl.ui.activity.set;

import android.widget.CompoundButton;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.Preferences;
import com.xiaomi.mipush.sdk.MiPushClient;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingActivity activity;

    PushSwitchListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            Preferences.getInstance().putBoolean("is_receive_pushed", true);
            // The application context is used instead of the activity, so the push client does not
            // get a reference to this screen.
            MiPushClient.resumePush(ISATApplication.getInstance().getAppContext(), null);
        }
        else
        {
            Preferences.getInstance().putBoolean("is_receive_pushed", false);
            MiPushClient.pausePush(ISATApplication.getInstance().getAppContext(), null);
        }
    }
}
