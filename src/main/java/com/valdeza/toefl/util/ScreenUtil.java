/*
 * Reads display and device facts on demand and keeps nothing between calls.
 */
package com.valdeza.toefl.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 屏幕和设备信息.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        // Pixels from the resources' current display metrics, so the value follows the orientation
        // at the time of the call.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The device's Android id, stable for this app on this device. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Brand and model, e.g. "google Pixel 7". */
    public static String getDeviceName(Context context) {
        return Build.BRAND + " " + Build.MODEL;
    }
}
