package com.galtavel.yangyangxiansheng.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /** The time as "yyyy-MM-dd HH:mm:ss" (the shop gateways' timestamp format). */
    public static String formatTime(long millis) {
        // A new SimpleDateFormat per call, because one instance is not safe to share across
        // threads. It uses the default time zone and locale.
        return formatTime(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }
}
