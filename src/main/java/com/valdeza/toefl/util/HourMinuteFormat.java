/*
 * Supplies each thread with its own hour-and-minute formatter, created on the first get(), so no
 * SimpleDateFormat is used by two threads at once.
 */
package com.valdeza.toefl.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * describe: 封装日期的格式化为小时:分钟
 */
final class HourMinuteFormat extends ThreadLocal {
    @Override
    protected Object initialValue(){
        return createFormat();
    }

    protected DateFormat createFormat(){
        return new SimpleDateFormat("HH:mm",Locale.getDefault());
    }
}
