package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: a marker to add to the map; the
 * stand-in map shows its icon, not its position.
 */
public class MarkerOptions extends OverlayOptions {
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    Marker create() {
        return new Marker(mIcon);
    }
}
