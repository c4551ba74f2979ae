package com.kanguo.library.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the base library's toast helper, which can't be had.
 */
public class ToastUtils {

    public static void showLongTost(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
