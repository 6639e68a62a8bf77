/*
 * The text differs only by ver, which is appended as given, so one version string always yields
 * one signature under the fixed key.
 */
package com.valdeza.toefl.util;

import java.nio.charset.StandardCharsets;

/**
 * Text and key of the "sign" header of mo requests (see CryptoUtil.sign).
 */
public class SignUtil {

    private static final String APP = "kw";
    private static final String SIGN_KEY = "toefl-mo-sign";

    public static String getSignText(String ver) {
        return "app=" + APP + "&os=android&ver=" + ver;
    }

    public static byte[] getSignKey() {
        return SIGN_KEY.getBytes(StandardCharsets.UTF_8);
    }
}
