/*
 * sign runs HMAC-SHA1 over the whole array in a single doFinal and turns the 20-byte MAC into text
 * with MD5.hex, giving 40 characters.
 */
package com.valdeza.toefl.util;

import com.valdeza.lib.util.MD5;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures: HMAC-SHA1 of the data under the key, as lower-case hex.
 */
public class CryptoUtil {

    public static String sign(byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return MD5.hex(mac.doFinal(data));
        } catch (GeneralSecurityException e) {
            // Checked JCA exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
