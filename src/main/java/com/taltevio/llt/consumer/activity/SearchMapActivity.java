/*
 * Shows a Baidu map with the user's location and one marker per incubator station, plus a bottom
 * panel for the selected station. initialize reads an optional incubator_id extra, requests all
 * stations through ListenerBiz with request code 301 and starts location updates.
 * onReceiveLocation moves the location dot and centres the map while isFirstLoc is set. When the
 * station array arrives, the station whose id matches incubator_id is selected, markers are drawn
 * and the map jumps to it. Marker clicks toggle the selection, refill the panel and redraw all
 * markers, so mHomeIncubatorList, mCurrentIncubator and isFirstLoc are shared by these callbacks.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.model.HomeIncubatorList;
import com.taltevio.llt.consumer.utils.BaiduCommon;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class SearchMapActivity extends BaseActivity implements BDLocationListener, View.OnClickListener, BaiduMap.OnMarkerClickListener, OnHttpListener {
    MapView mMapView;
    BaiduMap mBaiduMap;
    // 定位相关
    private LocationClient mLocClient = null;
    private MyLocationData locData;
    /**
     * While true, the next location fix centres the map on the user. The locate button sets it,
     * and it is cleared after the first fix and when the map jumps to a station.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private LinearLayout map_bottom;
    private ImageView map_back;
    private ImageView map_current;
    private TextView shop_name;
    private TextView shop_address;
    private TextView phone;
    private ListenerBiz mListenerBiz;
    /**
     * Keeps "-1" when the extra is absent. Unless a station has that id, nothing is selected, and
     * moveMapTolastIncubator shows its error toast because mCurrentIncubator stays null.
     */
    private String incubator_id = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.search_map);
    }

    @Override
    protected void findView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Normal mode with direction shown and no custom location icon.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        map_bottom = (LinearLayout) findViewById(R.id.map_bottom);
        map_back = (ImageView) findViewById(R.id.map_back);
        map_current = (ImageView) findViewById(R.id.map_current);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_address = (TextView) findViewById(R.id.shop_address);
        phone = (TextView) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        map_back.setOnClickListener(this);
        map_current.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Without a launch intent there is nothing to configure, so the screen closes before any
        // request or location start.
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("incubator_id"))
            incubator_id = bundle.getString("incubator_id", "");
        mListenerBiz = new ListenerBiz(this);
        mListenerBiz.setHttpListener(this);
        mListenerBiz.addRequestCode(301);
        mListenerBiz.getAllIncubatorStation();
        mLocClient = BaiduCommon.initBaiduLocate(this, this);
        startLocate();
    }

    private void startLocate() {
        // Starts only a client that exists and is not already running. A null client or one
        // already running only gets the toast.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
            mLocClient.requestLocation();
        } else {
            ToastUtil.show(this, "正在定位中");
        }
    }

    private void stopBaiduLocate() {
        if (mLocClient == null) {
            mLocClient = BaiduCommon.initBaiduLocate(this, this);
        }
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
            mLocClient = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // mMapView is nulled in onDestroy, so a fix that arrives after teardown is dropped here.
        if (location == null || mMapView == null) {
            return;
        }
        // The accuracy circle uses the fix's radius.
        locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            // The map animates to the fix at zoom 18, and only on the fix that follows isFirstLoc
            // being set.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    protected void onPause() {
        // MapView needs these lifecycle calls forwarded to pause, resume and save its own state.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped before the location layer is turned off and the map is destroyed.
        stopBaiduLocate();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_back:
                finish();
                break;
            case R.id.map_current:
                // This does not request a fix. It only makes the next fix the client delivers
                // recentre the map.
                isFirstLoc = true;
                break;
            case R.id.phone:
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCurrentIncubator.getIncubator_customer_telephone())));
                break;
            default:
                break;
        }
    }

    private List<HomeIncubatorList> mHomeIncubatorList;

    /**
     * Clears every overlay, then draws a marker for each station that has both coordinates, using
     * the checked icon for the selected one. The position stored on a marker is the list index, so
     * skipping stations does not shift it: if index 2 has no latitude, index 3 still stores 3.
     */
    private void addOverlay() {
        mBaiduMap.clear();
        if (!Utils.isCollectionEmpty(mHomeIncubatorList)) {
            for (int i = 0; i < mHomeIncubatorList.size(); i++) {
                if (TextUtils.isEmpty(mHomeIncubatorList.get(i).getIncubator_latitude()) || TextUtils.isEmpty(mHomeIncubatorList.get(i).getIncubator_longitude()))
                    continue;
                LatLng llb = new LatLng(Double.parseDouble(mHomeIncubatorList.get(i).getIncubator_latitude()), Double.parseDouble(mHomeIncubatorList.get(i).getIncubator_longitude()));
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.incubator_default);
                BitmapDescriptor bitmapB = BitmapDescriptorFactory.fromResource(R.mipmap.incubator_checked);
                OverlayOptions ooB = new MarkerOptions().position(llb).icon(mHomeIncubatorList.get(i).getSelected() ? bitmapB : bitmap);
                Marker bMarker = (Marker) (mBaiduMap.addOverlay(ooB));

                // The marker carries its list index and its station, which onMarkerClick reads
                // back.
                Bundle bundleB = new Bundle();
                bundleB.putInt("position", i);
                bundleB.putSerializable("info", mHomeIncubatorList.get(i));
                bMarker.setExtraInfo(bundleB);
            }
            // The click listener is set only when there is at least one station to draw.
            mBaiduMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * Needs a selected station with both coordinates, otherwise it shows the error toast. On
     * success the map jumps without animation and the panel is filled. Clearing isFirstLoc stops a
     * later location fix from pulling the view away from the station.
     */
    private void moveMapTolastIncubator() {
        if (TextUtils.isEmpty(incubator_id) || "".equals(incubator_id) || mCurrentIncubator == null) {
            ToastUtil.show(this, "当前孵化器坐标信息有误");
            return;
        }
        if (TextUtils.isEmpty(mCurrentIncubator.getIncubator_latitude()) || TextUtils.isEmpty(mCurrentIncubator.getIncubator_longitude())) {
            ToastUtil.show(this, "当前孵化器坐标信息有误");
            return;
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(mCurrentIncubator.getIncubator_latitude()), Double.parseDouble(mCurrentIncubator.getIncubator_longitude())));
        mBaiduMap.setMapStatus(u);
        map_bottom.setVisibility(View.VISIBLE);
        shop_name.setText(mCurrentIncubator.getIncubator_name());
        shop_address.setText(mCurrentIncubator.getIncubator_introduce());
        phone.setText(mCurrentIncubator.getIncubator_customer_telephone());
        isFirstLoc = false;
    }

    private HomeIncubatorList mCurrentIncubator = null;

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        mCurrentIncubator = (HomeIncubatorList) bundle.getSerializable("info");
        int position = bundle.getInt("position");
        if (!mCurrentIncubator.getSelected()) {
            map_bottom.setVisibility(View.VISIBLE);
            shop_name.setText(mCurrentIncubator.getIncubator_name());
            shop_address.setText(mCurrentIncubator.getIncubator_introduce());
            phone.setText(mCurrentIncubator.getIncubator_customer_telephone());
            for (int i = 0; i < mHomeIncubatorList.size(); i++) {
                mHomeIncubatorList.get(i).setSelected(false);
            }
            mHomeIncubatorList.get(position).setSelected(true);
        } else {
            mHomeIncubatorList.get(position).setSelected(false);
            map_bottom.setVisibility(View.GONE);
        }
        addOverlay();
        return true;
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        if (response instanceof HomeIncubatorList[]) {
            // Arrays.asList wraps the response array in a fixed-size list, and the selection flags
            // are set on those same elements.
            mHomeIncubatorList = Arrays.asList((HomeIncubatorList[]) response);
            if (!TextUtils.isEmpty(incubator_id) && !"".equals(incubator_id)) {
                for (HomeIncubatorList entity : mHomeIncubatorList) {
                    // Each station whose id equals incubator_id is selected. If several match, the
                    // last one becomes mCurrentIncubator.
                    if (entity.getIncubator_id().equals(incubator_id)) {
                        mCurrentIncubator = entity;
                        entity.setSelected(true);
                    }
                }
            }
            // Markers are drawn before the map moves, so the selected station already shows the
            // checked icon.
            addOverlay();
            moveMapTolastIncubator();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {

    }
}
