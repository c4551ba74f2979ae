package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush SDK, a push service that can't be had. It connects to nothing; the
 * app's receiver gets the service's broadcasts only when something sends them
 * (cn.jpush.android.intent.* actions with cn.jpush.android.* extras).
 */
public class JPushInterface {

    public static void init(Context context) {
        Log.i("JPush", "push stand-in: no service to connect to for " + context.getPackageName());
    }

    /**
     * Ignored in this stub; in the JPush SDK it switches the SDK's debug logging on or off.
     */
    public static void setDebugMode(boolean debugMode) {
    }
}
