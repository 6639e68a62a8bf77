/*
 * Each thread gets its own date-and-minute formatter on its first get(), so no single
 * SimpleDateFormat, whose format and parse keep internal state, is shared between threads.
 */
package com.valdeza.toefl.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * describe: 封装日期的格式化成yyyy-MM-dd HH:mm
 */
final class DateTimeFormat extends ThreadLocal {
    @Override
    protected Object initialValue(){
        return createFormat();
    }

    protected DateFormat createFormat(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
    }
}
