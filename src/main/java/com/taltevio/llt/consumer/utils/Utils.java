/*
 * Shared helpers: a null-safe emptiness test for collections, distance formatting from metres, and
 * a check for whether Alipay is installed.
 */
package com.taltevio.llt.consumer.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Collection;

/**
 * 通用工具
 */
public class Utils {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    /**
     * Metres as text to a distance for display: "850" gives "850m", "14779.6" gives "14.8km";
     * empty or unreadable text gives "".
     */
    public static String m2km(String metres) {
        if (TextUtils.isEmpty(metres)) {
            return "";
        }
        try {
            double m = Double.parseDouble(metres);
            // The threshold is tested on the raw value before rounding, so 999.6 gives "1000m"
            // rather than "1.0km". Locale.CHINA keeps the decimal point a dot.
            return m < 1000 ? Math.round(m) + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", m / 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        try {
            // Only the package's presence matters. A missing package throws NameNotFoundException,
            // which becomes false.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
