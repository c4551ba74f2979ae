package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a marker on the map, with the
 * caller's extra data.
 */
public class Marker extends Overlay {
    final BitmapDescriptor mIcon;
    private Bundle mExtraInfo;

    Marker(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
