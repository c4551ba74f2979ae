package com.kanguo.library.activity;

import android.app.Application;

/**
 * Stand-in for the base library's application, which can't be had: onCreate runs the app's init().
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onTerminate() {
        onDestory();
        super.onTerminate();
    }

    protected abstract void init();

    protected abstract void onDestory();

    protected abstract boolean isDebugModel();

    /**
     * May answer null when the app keeps no crash log.
     */
    protected abstract String getCrashLogDir();
}
