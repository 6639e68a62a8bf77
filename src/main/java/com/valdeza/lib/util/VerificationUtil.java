/*
 * Validates account and password input and reports network and platform state; the account check
 * reuses StringUtil's trimmed patterns.
 */
package com.valdeza.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 输入校验和网络状态.
 */
public class VerificationUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // isConnected needs an established connection; one that is still connecting reads as
        // unavailable.
        return info != null && info.isConnected();
    }

    /** An account is a mobile number or an e-mail address. */
    public static boolean valideAccount(String account) {
        return StringUtil.isMobile(account) || StringUtil.isEmail(account);
    }

    /** 6 to 20 characters, no white space. */
    public static boolean validePassword(String password) {
        // matches needs the whole string to fit, so any space, tab or newline fails; the length
        // counts UTF-16 units.
        return password != null && password.matches("\\S{6,20}");
    }

    public static boolean isAboveHoneycomb() {
        // True on Honeycomb itself and on every later API level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
