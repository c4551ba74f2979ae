/*
 * Measures and empties the app's internal and external cache folders by walking each tree
 * recursively. getTotalCacheSize adds the byte counts of both folders and shows whole kilobytes
 * below 1 MiB, or megabytes with one decimal place above that.
 */
package com.taltevio.llt.consumer.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存清理：应用的内部与外部缓存目录
 */
public class DataCleanManager {

    /**
     * The size of both cache folders, e.g. "0K", "512K" or "4.1M".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and sizeOf
        // counts null as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024 * 1024) {
            // Integer division truncates, e.g. 1500 bytes gives 1K and anything under 1024 bytes
            // gives 0K.
            return (size / 1024) + "K";
        }
        return String.format(Locale.CHINA, "%.1fM", size / (1024f * 1024f));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Children are emptied first because File.delete removes only empty folders; the two
            // cache folders themselves stay.
            child.delete();
        }
    }
}
