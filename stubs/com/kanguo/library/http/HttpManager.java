package com.kanguo.library.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Stand-in for the base library's HTTP client, which can't be had. Sends each request on a worker
 * thread and answers on the main thread. A reply is the envelope {"code":..,"msg":..,"data":..}:
 * code 200 hands data, turned into the requested class, to onResponse; any other code goes to
 * onFailure with the message. The request code added last is the one the request carries.
 * <p>
 * The system property "consumer.backend" (e.g. http://127.0.0.1:8080) points the app's hosts at
 * that server; without it the URLs stay as written.
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    private static final String[] HOSTS = {"https://server.example", "https://api.consumer.example"};
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnHttpListener mListener;
    private int mRequestCode;

    public HttpManager(Context context) {
    }

    public void setListener(OnHttpListener listener) {
        mListener = listener;
    }

    public void addRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    /**
     * This client registers no receiver, so there is nothing to drop; later replies still arrive.
     */
    public void unReceiverBroadcast() {
    }

    /**
     * Fills the URI template variables ({name}) of the url, in order, with the given values.
     */
    public void doGet(String url, Class<?> responseClass, Object... uriVariables) {
        try {
            for (Object value : uriVariables) {
                url = url.replaceFirst("\\{[^}]*\\}", URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        send("GET", url, null, responseClass);
    }

    public void doPost(String url, Class<?> responseClass, List<NameValuePair> params) {
        send("POST", url, form(params), responseClass);
    }

    public void doPut(String url, Class<?> responseClass, List<NameValuePair> params) {
        send("PUT", url, form(params), responseClass);
    }

    public void executeUpload(String url, MultipartEntity entity, Class<?> responseClass) {
        send("POST", url, entity, responseClass);
    }

    private static HttpEntity form(List<NameValuePair> params) {
        try {
            return new UrlEncodedFormEntity(params, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void send(final String method, final String url, final HttpEntity body, final Class<?> responseClass) {
        final int requestCode = mRequestCode;
        final OnHttpListener listener = mListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message = "网络连接失败";
                int code = -1;
                Object result = null;
                try {
                    JsonObject reply = JsonParser.parseString(request(method, resolve(url), body)).getAsJsonObject();
                    code = reply.get("code").getAsInt();
                    JsonElement msg = reply.get("msg");
                    message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
                    if (code == 200) {
                        result = new Gson().fromJson(reply.get("data"), responseClass);
                    }
                } catch (Exception e) {
                    Log.w(TAG, method + " " + url + " failed", e);
                    code = -1;
                }
                final int resultCode = code;
                final String resultMessage = message;
                final Object response = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (resultCode == 200) {
                            listener.onResponse(response, requestCode);
                        } else {
                            listener.onFailure(resultMessage, resultCode, requestCode);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private static String resolve(String url) {
        String backend = System.getProperty("consumer.backend");
        if (backend != null) {
            for (String host : HOSTS) {
                if (url.startsWith(host)) {
                    return backend + url.substring(host.length());
                }
            }
        }
        return url;
    }

    private static String request(String method, String url, HttpEntity body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.getContentType().getValue());
            OutputStream out = connection.getOutputStream();
            body.writeTo(out);
            out.close();
        }
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return bytes.toString("UTF-8");
    }
}
