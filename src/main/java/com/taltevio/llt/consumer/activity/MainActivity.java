/*
 * Hosts the app's three bottom tabs (home, shop and "my") and keeps the device location in the
 * shared config. The RadioGroup turns tab changes into positions 0 to 2. A
 * FragmentStatePagerAdapter is then driven by hand through instantiateItem, setPrimaryItem and
 * finishUpdate to show that position's fragment in a FrameLayout, with no ViewPager. getItem
 * creates each fragment lazily and caches it in baseFragmentHashMap, which the tab listener,
 * onRestart and the location callback read back by position. Baidu location starts on each resume
 * and is stopped and discarded on each pause.
 */
package com.taltevio.llt.consumer.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.fragment.HomeFragment;
import com.taltevio.llt.consumer.fragment.MyFragment;
import com.taltevio.llt.consumer.fragment.ShopFragment;
import com.taltevio.llt.consumer.utils.BaiduCommon;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.activity.BaseFragment;

import java.util.HashMap;

/**
 *   主界面，显示选择后的界面
 */
public class MainActivity extends BaseActivity implements BDLocationListener{
    /**
     * Cache from position to fragment; it must exist before the first tab is checked, because
     * getItem writes into it.
     */
    public HashMap<Integer, BaseFragment> baseFragmentHashMap;
    private BaseFragment fragment;
    FrameLayout frameLayout;
    /**
     * Last position for which the adapter called getItem.
     */
    public int mCurrentFragment=0;
    /**
     * Selected tab position: 0 is home, 1 is shop, 2 is "my".
     */
    private int  mcurrentPayge =0;

    private LocationClient mLocClient = null;
    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void findView() {
        baseFragmentHashMap=new HashMap<>();
        frameLayout = (FrameLayout) findViewById(R.id.content_fg);
        RadioButton first_page =(RadioButton)findViewById(R.id.first_page);
        RadioButton server_page=(RadioButton)findViewById(R.id.server_page);
        RadioButton my_page=(RadioButton)findViewById(R.id.my_page);
        final Drawable firstDrawable=getResources().getDrawable(R.drawable.icon_first_page);
        // setCompoundDrawables draws nothing unless bounds are set, so each icon is sized here to
        // dp_25 wide by dp_20 high.
        firstDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_25),(int) getResources().getDimension(R.dimen.dp_20));
        final Drawable serverDrawable=getResources().getDrawable(R.drawable.icon_server_page);
        serverDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_25),(int) getResources().getDimension(R.dimen.dp_20));
        final Drawable myDrawable=getResources().getDrawable(R.drawable.icon_my_page);
        myDrawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_25),(int) getResources().getDimension(R.dimen.dp_20));
        first_page.setCompoundDrawables(null, firstDrawable, null, null);
        server_page.setCompoundDrawables(null, serverDrawable, null, null);
        my_page.setCompoundDrawables(null, myDrawable, null, null);
        RadioGroup group=(RadioGroup)findViewById(R.id.main_radio);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.first_page:
                        mcurrentPayge =0;
                        // An empty map means no tab has been built yet, as on the very first
                        // check. Once any entry exists, key 0 holds the home fragment, because
                        // first_page is checked before any other tab.
                        if(baseFragmentHashMap.size()>0){
                            ((HomeFragment)baseFragmentHashMap.get( mcurrentPayge)).reloadingView();
                        }
                        break;
                    case R.id.server_page:
                        mcurrentPayge =1;
                        break;
                    case R.id.my_page:
                        mcurrentPayge =2;
                        break;
                }
                // instantiateItem reuses the fragment the adapter already holds for this position
                // and otherwise calls getItem; finishUpdate then commits the pending fragment
                // transaction into frameLayout.
                BaseFragment fragment = (BaseFragment) mPagerAdapter.instantiateItem(frameLayout, mcurrentPayge);
                mPagerAdapter.setPrimaryItem(frameLayout, 0, fragment);
                mPagerAdapter.finishUpdate(frameLayout);
            }
        });
        // Checking here fires the listener above, so the home tab is built during findView.
        group.check(R.id.first_page);
    }

    @Override
    protected void initialize() {
        // The client is built once here; startLocate in onResume builds a new one after onPause
        // has set it to null.
        mLocClient=BaiduCommon.initBaiduLocate(this,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity while on the home tab makes the home fragment reload its
        // view.
        if( mcurrentPayge ==0){
            if(baseFragmentHashMap!=null&&baseFragmentHashMap.size()>0){
                ((HomeFragment)baseFragmentHashMap.get( mcurrentPayge)).reloadingView();
            }
        }
    }

    private void startLocate(){
        if(mLocClient==null){
            mLocClient=BaiduCommon.initBaiduLocate(this,this);
        }
        // start is skipped when the client is already running, so repeated resumes do not restart
        // it.
        if(mLocClient!=null&&!mLocClient.isStarted()){
            mLocClient.start();
            mLocClient.requestLocation();
        }
    }

    private void stopBaiduLocate() {
        if(mLocClient!=null&&mLocClient.isStarted()){
            mLocClient.stop();
            // Setting it to null makes startLocate build a new client on the next resume.
            mLocClient=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopBaiduLocate();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (null == location) {
            return;
        }
        // An empty stored latitude marks the first fix: the coordinates are saved and the home
        // fragment is told to load its recommended stations. Later fixes only overwrite the
        // coordinates.
        if(TextUtils.isEmpty(MainApplication.mDbConfig.getUser_latitude())){
            MainApplication.mDbConfig.setUser_longitude(String.valueOf(location.getLongitude()));
            MainApplication.mDbConfig.setUser_latitude(String.valueOf(location.getLatitude()));
            ((HomeFragment)baseFragmentHashMap.get( 0)).initRecommendIncubatorStation();
        }else{
            MainApplication.mDbConfig.setUser_longitude(String.valueOf(location.getLongitude()));
            MainApplication.mDbConfig.setUser_latitude(String.valueOf(location.getLatitude()));
        }
    }

    /**
     * A field initializer, so the adapter exists before findView checks the first tab.
     */
    FragmentStatePagerAdapter mPagerAdapter=new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            mCurrentFragment = position;
            fragment = baseFragmentHashMap.get(position);
            if (fragment == null) {
                // Each position's fragment is created once and kept in the map, so later calls for
                // that position return the same instance.
                switch (position) {
                    case 0:
                        fragment = new HomeFragment();
                        baseFragmentHashMap.put(position, fragment);
                        break;
                    case 1:
                        fragment = new ShopFragment();
                        baseFragmentHashMap.put(position, fragment);
                        break;
                    case 2:
                        fragment = new MyFragment();
                        baseFragmentHashMap.put(position, fragment);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three radio buttons.
            return 3;
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and dropping the map releases its fragment references when the activity is
        // destroyed.
        if(baseFragmentHashMap!=null) {
            baseFragmentHashMap.clear();
            baseFragmentHashMap=null;
        }
    }
}
