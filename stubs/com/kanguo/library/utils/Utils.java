package com.kanguo.library.utils;

import java.util.Collection;

/**
 * Stand-in for the base library's general helpers, which can't be had.
 */
public class Utils {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isTel(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
