package com.taltevio.llt.consumer.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位
 */
public class BaiduCommon {

    /**
     * A client that reports to the listener; the caller starts and stops it.
     */
    public static LocationClient initBaiduLocate(Context context, BDLocationListener listener) {
        // The application context keeps the client from holding on to a closed activity.
        LocationClient client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(listener);
        return client;
    }
}
