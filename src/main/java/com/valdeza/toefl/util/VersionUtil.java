/*
 * Asks PackageManager for the app's own package info through the application context held by
 * ISATApplication, so it needs no Activity and never lets NameNotFoundException escape.
 */
package com.valdeza.toefl.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valdeza.toefl.ISATApplication;

/**
 * 应用版本.
 */
public class VersionUtil {

    /** The app's versionName, e.g. "1.0"; "" when it can't be read. */
    public static String getVersion() {
        Context context = ISATApplication.getInstance().getAppContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
