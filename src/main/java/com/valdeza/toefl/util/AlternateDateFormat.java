/*
 * Gives each thread its own yyyy/MM/dd SimpleDateFormat, created on that thread's first get(),
 * because one SimpleDateFormat instance must not be shared between threads.
 */
package com.valdeza.toefl.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * describe: 封装日期的格式化成yyyy/MM/dd
 */
final class AlternateDateFormat extends ThreadLocal<DateFormat> {
    @Override
    protected DateFormat initialValue(){
        return new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault());
    }
}
