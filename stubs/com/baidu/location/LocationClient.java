package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK, which no registry serves, in place of the device's
 * positioning. It reports a fix only when the system property "consumer.location" gives one as
 * "latitude,longitude": once when started and once for each request while it runs. Without the
 * setting it never reports.
 */
public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        report();
    }

    public void stop() {
        mStarted = false;
    }

    /**
     * @return 0 when a fix is on its way, 1 when the client is not started, 6 when no position is set
     */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        return report() ? 0 : 6;
    }

    private boolean report() {
        String position = System.getProperty("consumer.location");
        if (position == null || !position.contains(",")) {
            return false;
        }
        String[] parts = position.split(",");
        // The radius is fixed at 30 metres here, while the Baidu SDK reports each fix's own
        // accuracy.
        final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 30f);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted) {
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
        return true;
    }
}
