package com.kanguo.library.utils;

import android.util.Log;

/**
 * Stand-in for the base library's log helper, which can't be had.
 */
public class LogUtil {

    public static void info(Class<?> cls, String message) {
        Log.i(cls.getSimpleName(), message);
    }
}
