package com.kanguo.library.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the base library's date helpers, which can't be had. The server sends times as
 * unix seconds; "0" or an empty time is handed back as it is, and so is text that is no number.
 */
public class DateFormat {

    public static String getYMD(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    public static String getYMDSFM(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getYMDChina(String seconds) {
        return format(seconds, "yyyy年MM月dd日");
    }

    private static String format(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds) || "0".equals(seconds)) {
            return seconds == null ? "" : seconds;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
