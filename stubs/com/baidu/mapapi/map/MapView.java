package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for the Baidu map SDK's map view, a renderer that can't be had. It draws no map: each
 * marker shows as its icon in a row, and tapping the icon is a tap on the marker.
 */
public class MapView extends LinearLayout {
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    void show(final Marker marker) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(marker.mIcon.mResourceId);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMap.click(marker);
            }
        });
        addView(icon);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
