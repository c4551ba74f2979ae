package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK, which no registry serves: the map behind a MapView stand-in.
 * It draws no map, so the user's position and the map's centre are taken and dropped; markers
 * show on the MapView, and a tap on one reaches the marker listener.
 */
public class BaiduMap {
    private final MapView mView;
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void clear() {
        mView.removeAllViews();
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Only MarkerOptions work in this stub, and other options throw ClassCastException, unlike
        // the Baidu SDK.
        Marker marker = ((MarkerOptions) options).create();
        mView.show(marker);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    void click(Marker marker) {
        if (mMarkerClickListener != null) {
            mMarkerClickListener.onMarkerClick(marker);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
