package com.kanguo.library.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Stand-in for the base library's dialog helpers, which can't be had.
 */
public class DialogUtils {

    public static PopupWindow getPopupWhindow(Context context, View contentView, int width, int height) {
        return new PopupWindow(contentView, width, height);
    }

    /**
     * A confirm dialog with the message; the negative button only closes it when no listener is given.
     */
    public static void showDialog(Context context, int messageId, DialogInterface.OnClickListener positive,
                                  DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .show();
    }
}
