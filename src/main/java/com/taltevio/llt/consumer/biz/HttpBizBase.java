/*
 * Base class for request classes. It builds full URLs on one server host, adds the session token
 * or incubator id, and hands each call to a lazily created HttpManager. The token is cached in a
 * static field shared by every instance and subclass; it is loaded from DbConfig the first time it
 * is needed and replaced only through resetToken. Call setHttpListener, which also creates the
 * manager, before addRequestCode or unReceiverBroadcast, because those two use the field directly.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taltevio.llt.consumer.application.MainApplication;
import com.kanguo.library.http.HttpManager;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络访问基类
 */
abstract class HttpBizBase {
    public static final String TAG = "BizBase";
    DbConfig config;
    private HttpManager mHttpManager;
    private Context mContext;
    /**
     * Static, so there is one cached token for the whole process. clearToken and setToken change
     * only the stored copy, not this cache.
     */
    private static String mToken;
    private String shop_url;

    public HttpBizBase(Context context) {
        mContext = context;
        config = new DbConfig(context);
    }

    public void setShopUrl(String url) {
        shop_url = url;
    }

    private String getToken() {
        // Reads storage only while the cache is null or empty. Once a non-empty token is cached, a
        // token written to storage later is not seen.
        if (TextUtils.isEmpty(mToken))
            mToken = new DbConfig(mContext).getToken();
        return mToken;
    }

    protected void clearToken() {
        new DbConfig(mContext).setToken("");
    }

    protected void setToken(String token) {
        new DbConfig(mContext).setToken(token);
    }

    public void resetToken(String token) {
        mToken = token;
    }

    protected void doGet(String path, Class<?> responseClazz, Object... params) {
        String url = "https://server.example" + path + "&token={token}";
        getHttpManager().doGet(url, responseClazz, getToken());
    }

    protected void doPost(String path, Class<?> responseClazz, List<NameValuePair> data) {
        String url = "https://server.example" + path;
        if (data == null) {
            data = new ArrayList<>();
        }

        // Uses the application-wide DbConfig, so MainApplication.init must already have run. The
        // pair is added to the caller's own list, and "0" is sent when no incubator id is stored.
        if (!TextUtils.isEmpty(MainApplication.mDbConfig.getIncubator_id())) {
            data.add(new BasicNameValuePair("incubator_id", MainApplication.mDbConfig.getIncubator_id()));
        } else {
            data.add(new BasicNameValuePair("incubator_id", "0"));
        }
        LogUtil.info(data.getClass(), url + "?" + data.toString());
        getHttpManager().doPost(url, responseClazz, data);
    }

    protected void doPut(String path, Class<?> responseClazz, List<NameValuePair> data) {
        String url = "https://server.example" + path;
        if (data == null) {
            data = new ArrayList<NameValuePair>();
        }
        String token = getToken();
        // Logs only whether a token exists, never its value.
        Log.i("kanguo", "do post token set:" + !TextUtils.isEmpty(token));
        data.add(new BasicNameValuePair("token", token));
        getHttpManager().doPut(url, responseClazz, data);
    }

    protected void upload(String path, String key, String filePath) {
        String url = "https://server.example" + path + "?token={token}";
    }

    protected HttpManager getHttpManager() {
        // The manager is created on first use and reused by every later request from this
        // instance.
        if (mHttpManager == null) {
            mHttpManager = new HttpManager(mContext);
        }
        return mHttpManager;
    }

    public void setHttpListener(OnHttpListener listener) {
        getHttpManager().setListener(listener);
    }

    public void addRequestCode(int code) {
        mHttpManager.addRequestCode(code);
    }

    public void unReceiverBroadcast() {
        mHttpManager.unReceiverBroadcast();
    }
}
