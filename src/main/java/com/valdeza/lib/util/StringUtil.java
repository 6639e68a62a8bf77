/*
 * Static string checks and formatting: e-mail and mobile number patterns, a word counter, sorting
 * a string's characters, percentages and file sizes, plus the app's version code and the
 * configured language. The two patterns are compiled once and shared by every call, and
 * VerificationUtil builds its account check on isEmail and isMobile.
 */
package com.valdeza.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串相关的小工具.
 */
public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * A 1, then a digit from 3 to 9, then nine more digits: 11 in all.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Language of the current configuration, e.g. "zh" or "en". */
    public static String getSystemLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static boolean isEmail(String text) {
        // Trimmed first, so surrounding spaces are accepted; null gives false.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** Mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /** The letters in order, so "CA" and "AC" both give "AC". */
    public static String WordArraysOrder(String text) {
        char[] chars = text.toCharArray();
        // Sorts by UTF-16 code unit, so upper case comes before lower case: "bA" gives "Ab".
        Arrays.sort(chars);
        return new String(chars);
    }

    /** Number of words (runs of letters, digits, apostrophes or hyphens). */
    public static int printStatistics(String text) {
        int count = 0;
        boolean inWord = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean wordChar = Character.isLetterOrDigit(c) || c == '\'' || c == '-';
            // A word is counted when a word character follows a non-word one: "don't stop-now"
            // counts 2, "a, b" counts 2, and an empty text counts 0.
            if (wordChar && !inWord) {
                count++;
            }
            inWord = wordChar;
        }
        return count;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version.
            return 0;
        }
    }

    /** done of total as a whole percentage, e.g. (1, 3) -> "33%"; "0%" when total is 0. */
    public static String percent(int done, int total) {
        // Integer division truncates: (2, 3) gives "66%".
        return (total <= 0 ? 0 : done * 100 / total) + "%";
    }

    /** e.g. 512 -> "512B", 1536 -> "1.5KB", 3145728 -> "3.0MB". */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // Tries the largest unit first, and each branch keeps one decimal: 1024 gives "1.0KB",
        // while 1023 falls through to "1023B".
        if (size >= gb) {
            return String.format(Locale.US, "%.1fGB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1fMB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1fKB", (float) size / kb);
        }
        return size + "B";
    }
}
