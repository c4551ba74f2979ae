package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a marker image from the app's resources.
 */
public class BitmapDescriptor {
    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
