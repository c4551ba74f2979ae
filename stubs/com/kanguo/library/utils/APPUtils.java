package com.kanguo.library.utils;

import android.content.Context;

/**
 * Stand-in for the base library's app helpers, which can't be had.
 */
public class APPUtils {

    /**
     * The versionName of the app's manifest, "" when it can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
