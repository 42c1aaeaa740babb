/*
 * Formats today's date in the device's default locale and time zone, building a new formatter on
 * every call.
 */
package com.velvaro.sys.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    /**
     * Today as yyyy-MM-dd, for example 2024-03-01.
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
