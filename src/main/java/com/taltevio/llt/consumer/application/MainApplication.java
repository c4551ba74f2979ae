/*
 * Sets up the app's process-wide services once, when BaseApplication calls init: the local
 * preference store, the Baidu map SDK, the image loader, JPush push messaging, WeChat registration
 * and the GreenDao database. The results are kept in static fields, so other code reads them
 * directly; for example, HttpBizBase reads MainApplication.mDbConfig. These fields are null until
 * init has run. The order of steps inside init matters: IMGCACHE must be set before
 * initImageLoader builds the disk cache directory from it.
 */
package com.taltevio.llt.consumer.application;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.DbConfig;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.db.DaoManager;
import com.taltevio.llt.consumer.greendao.DaoSession;
import com.kanguo.library.activity.BaseApplication;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vendor.library.utils.imageloader.cache.disc.impl.UnlimitedDiscCache;
import com.vendor.library.utils.imageloader.core.DisplayImageOptions;
import com.vendor.library.utils.imageloader.core.ImageLoader;
import com.vendor.library.utils.imageloader.core.ImageLoaderConfiguration;
import com.vendor.library.utils.imageloader.core.assist.QueueProcessingType;

import java.io.File;

public class MainApplication extends BaseApplication {

    private static MainApplication mInstance;
    /**
     * Public and static so that request code can read stored settings without a Context. It is the
     * first thing assigned in init.
     */
    public static DbConfig mDbConfig;
    private static DaoSession mDaoSession;
    public static String IMGCACHE;

    public static final String DB_NAME = "searchkey.db";

    @Override
    protected void init() {
        mDbConfig = new DbConfig(this);

        // The cache lives under the app's external files directory. initImageLoader reads this
        // field, so it must be assigned before that call.
        IMGCACHE = getExternalFilesDir(null) + "/imgCache";
        SDKInitializer.initialize(this);
        // BD09LL makes the map SDK work in Baidu's latitude/longitude coordinates.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        initImageLoader();
        mInstance = this;

        JPushInterface.init(this);
        JPushInterface.setDebugMode(true); //开启Debug 模式

        // Logs the boolean returned when the WeChat app id is registered.
        Log.i("ChinaJ", "=====》" + WXAPIFactory.createWXAPI(this, null).registerApp(Constants.WX_APP_ID));
        initGreenDao();
    }

    //数据库初始化
    private void initGreenDao() {
        DaoManager.getInstance().init(this);
        DaoManager.getInstance().getDaoMaster();
        // Caches the session so that getmDaoSession can return it without going back to
        // DaoManager.
        mDaoSession = DaoManager.getInstance().getDaoSession();
    }

    public static MainApplication getInstance() {
        return mInstance;
    }

    /**
     * Returns null if called before init has run.
     */
    public static DaoSession getmDaoSession() {
        return mDaoSession;
    }

    private void initImageLoader() {
        // The launcher icon stands in for empty URIs, failed loads and images still loading.
        // Images are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .showImageOnLoading(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        File cacheDir = new File(IMGCACHE);
        // LIFO makes the most recently queued image requests load first. The disk size 50 * 1024 *
        // 1024 comes to 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheSize(50 * 1024 * 1024)
                        // 磁盘缓存的最大容量
                .defaultDisplayImageOptions(options)
                .diskCacheFileCount(100) // 缓存到磁盘中的文件数量
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onDestory() {

    }

    public static DbConfig getmDbConfig() {
        return mDbConfig;
    }

    @Override
    protected boolean isDebugModel() {
        return Constants.DEBUG_MODEL;
    }

    @Override
    protected String getCrashLogDir() {
        return null;
    }
}
