/*
 * Shows a screen titled 社区介绍 whose body is a web page loaded into a WebView each time the activity
 * starts, with cached content preferred over the network and with JavaScript and DOM storage
 * turned on.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.kanguo.library.activity.BaseActivity;

/**
 * Description : 社区介绍
 */
public class AboutUsActivity extends BaseActivity {

    private TextView mMTitlView;
    private WebView mWebView; //加载得到的网页
    private WebSettings mSettings; //WebView的一些设置

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void findView() {
        mMTitlView = (TextView) findViewById(R.id.tv_tittle);
        mWebView = (WebView) findViewById(R.id.wb_about_us);
        // The settings object is fetched once and changed in place, so these options are already
        // set when onStart calls loadUrl.
        mSettings = mWebView.getSettings();
        //设置缓存
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置能够解析Javascript
        mSettings.setJavaScriptEnabled(true);
        //使用localStorage则必须打开
        mSettings.setDomStorageEnabled(true);
    }

    @Override
    protected void initialize() {
        mMTitlView.setText("社区介绍");
    }

    @Override
    protected void onStart() {
        super.onStart();
        //url面为给的路径
        mWebView.loadUrl("http://www.community.example/web/wap/introduce");
    }

}
