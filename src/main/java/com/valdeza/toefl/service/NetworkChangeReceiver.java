/*
 * Reads the wifi and mobile NetworkInfo after a connectivity broadcast and tells the owning
 * CoreService whether the device is online.
 */
package com.valdeza.toefl.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {

    final CoreService service;

    NetworkChangeReceiver(CoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The ConnectivityManager comes from the service, which outlives this broadcast context.
        ConnectivityManager connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean isWifiConnected = wifiInfo != null && wifiInfo.isConnected();
        boolean isMobileConnected = mobileInfo != null && mobileInfo.isConnected();
        // One connected transport is enough to report the device as connected.
        if (isWifiConnected || isMobileConnected) {
            service.onNetworkConnected();
        } else {
            // Offline is reported only when both transports exist and are DISCONNECTED. A state
            // such as CONNECTING, or a device without one of the transports, reports nothing; for
            // example wifi CONNECTING with mobile DISCONNECTED makes no callback.
            boolean isWifiOff = wifiInfo != null && NetworkInfo.State.DISCONNECTED == wifiInfo.getState();
            boolean isMobileOff = mobileInfo != null && NetworkInfo.State.DISCONNECTED == mobileInfo.getState();
            if(isWifiOff && isMobileOff){ // 两者都断开连接
                service.onNetworkDisconnected();
            }
        }
    }
}
