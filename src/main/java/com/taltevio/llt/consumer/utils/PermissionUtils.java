/*
 * Tells whether the app holds a location permission, checked against the application-wide instance
 * so callers need no Context of their own.
 */
package com.taltevio.llt.consumer.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.taltevio.llt.consumer.application.MainApplication;

/**
 * 权限检查
 */
public class PermissionUtils {

    public static boolean LocationPermissionGranted() {
        // Either precise or approximate location counts as granted, so true does not promise
        // fine-grained positions.
        return ContextCompat.checkSelfPermission(MainApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(MainApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
