/*
 * Click handler for the network dialog's settings button; it opens system settings with the
 * context the dialog was built from.
 */
package com.valdeza.toefl.transaction.update;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valdeza.lib.util.VerificationUtil;

final class NetworkSettingsClickListener implements View.OnClickListener {

    final Context context;

    NetworkSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Above Honeycomb this opens the general settings screen, otherwise the wireless settings
        // screen.
        if (VerificationUtil.isAboveHoneycomb()) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
