/*
 * Static date helpers take their formatter from a per-thread holder, so concurrent callers never
 * share one SimpleDateFormat instance; formatMillis instead creates a new formatter on each call.
 */
package com.valdeza.toefl.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期相关的转换封装
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	private static ThreadLocal<DateFormat> hourMinuteFormat = new HourMinuteFormat(); 
	private static ThreadLocal<DateFormat> compactDateFormat = new CompactDateFormat();
	private static ThreadLocal<DateFormat> monthDayFormat = new MonthDayFormat();
	private static ThreadLocal<DateFormat> dateTimeFormat = new DateTimeFormat();
	/**
	 * Public so that other code can share the per-thread default formatter; formatDate and
	 * parseTime both read it.
	 */
	public static ThreadLocal<DateFormat> dateFormat = new DefaultDateFormat();
	private static ThreadLocal<DateFormat> extraFormat = new ExtraDateFormat();
	private static ThreadLocal<DateFormat> alternateFormat = new AlternateDateFormat();
	
	public static String formatDate(Date date){
		return dateFormat.get().format(date);
	}
	
	/**
	 * Returns 0 when dateFormat cannot parse the text, which is the same value as the epoch
	 * itself.
	 */
	public static long parseTime(String time){
		long timeInMillis = 0;
		try {
			timeInMillis = dateFormat.get().parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeInMillis;
	}
	
	public static String formatMillis(long millis) {
		Date date;
		// Zero or a negative value means the current time, so formatMillis(0) gives today's date
		// rather than 1970-01-01.
		if (millis <= 0) {
			date = new Date();
		} else {
			date = new Date(millis);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
