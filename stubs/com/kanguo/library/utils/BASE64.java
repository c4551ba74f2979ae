package com.kanguo.library.utils;

import android.util.Base64;

/**
 * Stand-in for the base library's Base64 codec, which can't be had.
 */
public class BASE64 {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * @throws IllegalArgumentException when the text is not Base64
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
