/*
 * Converts between epoch milliseconds and date text in several fixed patterns, and renders second
 * counts as clock or word durations. All parsing goes through parse and all pattern formatting
 * through format, both in the default locale and time zone. The public parse wrappers differ only
 * in returning a Date or a long. A fresh SimpleDateFormat is built for each call, because that
 * class keeps mutable state and must not be shared between threads.
 */
package com.valdeza.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和时长的格式化与解析. Dates from the server and in the local store are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    private static final String SECONDS_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" text (a bare "yyyy-MM-dd" is accepted too); 0 when empty or unreadable. */
    private static long parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Trimmed text of up to 10 characters uses the date-only pattern, so "2017-03-05" parses
        // to local midnight.
        String pattern = text.trim().length() <= 10 ? "yyyy-MM-dd" : SECONDS_PATTERN;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim()).getTime();
        } catch (ParseException e) {
            // Unreadable text gives 0, the epoch start, which callers cannot tell apart from a
            // real 1970 time.
            return 0;
        }
    }

    public static long getMillisTime() {
        return System.currentTimeMillis();
    }

    public static SimpleDateFormat getDateFormatInHourMin() {
        // A new instance on each call, so the caller can keep it for use on one thread.
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    public static Date parseStrInSec2(String text) {
        // Bad or empty text gives new Date(0).
        return new Date(parse(text));
    }

    public static long getStringToDate2(String text) {
        return parse(text);
    }

    public static long changeStringToData(String text) {
        return parse(text);
    }

    public static String getTimeStrInSec(Date date) {
        return format(SECONDS_PATTERN, date.getTime());
    }

    /** "yyyy-MM-dd HH:mm:ss", the form the server takes start and end times in. */
    public static String getDateToStringTime(long millis) {
        return format(SECONDS_PATTERN, millis);
    }

    public static String getDateToString(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getDateToYearMonth(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    public static String getDateToYearMonthHour(long millis) {
        return format("yyyy年MM月dd日 HH:mm", millis);
    }

    /** e.g. "2017-03-05 14:30:00 星期日" in a Chinese locale. */
    public static String parseStrToYMDHMSWeek(String text, Context context) {
        // The weekday name follows the default locale, not the context; unreadable text formats
        // the epoch start.
        return format(SECONDS_PATTERN + " EEEE", parse(text));
    }

    /** The time of day for a moment today, else its date, in the context's locale. */
    public static String generalParseDay(long millis, Context context) {
        // DateUtils.isToday compares against the current day in the default time zone; other days
        // get a numeric date with the year.
        int flags = DateUtils.isToday(millis) ? DateUtils.FORMAT_SHOW_TIME
                : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE;
        return DateUtils.formatDateTime(context, millis, flags);
    }

    public static String generalParseDayBySec(String text, Context context) {
        return generalParseDay(parse(text), context);
    }

    /** Milliseconds as "mm:ss", e.g. 65000 -> "01:05". */
    public static String changeTimeToMMss(int millis) {
        // Leftover milliseconds are dropped: 65999 still gives "01:05".
        return secToTime(millis / 1000);
    }

    /** Seconds as "mm:ss", e.g. 90 -> "01:30"; "h:mm:ss" from an hour on. */
    public static String secToTime(int seconds) {
        int h = seconds / 3600;
        // Minutes are taken modulo 60 so the hours aren't counted twice: 3725 gives h 1, m 2, s 5,
        // so "1:02:05".
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Seconds in words, e.g. 3725 -> "1小时2分5秒", 45 -> "45秒". */
    public static String secToTimeString(int seconds, Context context) {
        int h = seconds / 3600;
        // Only the part below an hour is passed on: 3725 leaves 125, giving "2分5秒". 3600 gives
        // "1小时0秒" because seconds are always written.
        return (h > 0 ? h + "小时" : "") + getTimeToMS(context, seconds % 3600);
    }

    /** Seconds in minutes and seconds, e.g. 90 -> "1分30秒", 45 -> "45秒". */
    public static String getTimeToMS(Context context, int seconds) {
        int m = seconds / 60;
        // Minutes are left out when zero, but seconds never are: 60 gives "1分0秒".
        return (m > 0 ? m + "分" : "") + seconds % 60 + "秒";
    }
}
