/*
 * Holds one month-day formatter per thread, built lazily in initialValue, so callers on different
 * threads never format with a shared SimpleDateFormat.
 */
package com.valdeza.toefl.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * describe: 封装日期的格式化成MM-dd
 */
final class MonthDayFormat extends ThreadLocal {
    @Override
    protected Object initialValue(){
        return createFormat();
    }
    protected DateFormat createFormat(){
        return new SimpleDateFormat("MM-dd",Locale.getDefault());
    }
}
