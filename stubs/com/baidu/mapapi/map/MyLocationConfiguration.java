package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: how the user's position is drawn.
 */
public class MyLocationConfiguration {

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        /**
         * This stub has only NORMAL, while the Baidu map SDK also has FOLLOWING and COMPASS.
         */
        NORMAL
    }
}
