/*
 * Shows a web page in a ProgressWebView, taking the title and the address from the intent's
 * "title" and "url" extras. With no extras at all nothing is loaded. The WebViewClient set after
 * the first load makes followed links load in this same view.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.widget.ProgressWebView;
import com.kanguo.library.activity.BaseActivity;

public class H5ShowActivity extends BaseActivity {
	private Bundle bundle;
	private TextView tittle;
	private String url = null;
	WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState, String subModulesName) {
		setContentView(R.layout.activity_incubator_illustration);
	}

	@Override
	protected void findView() {
		tittle = (TextView)findViewById(R.id.tv_tittle);
		mWebView = (ProgressWebView) findViewById(R.id.wv_incubator_illustration);
	}

	@Override
	protected void initialize() {
		bundle = getIntent().getExtras();
		if (bundle == null) {
			return ;
		}
		if(bundle.containsKey("title")){
			// The title is set only when that key is present, so the layout's own title text stays
			// otherwise.
			tittle.setText(bundle.getString("title"));
		}
		if(bundle.containsKey("url")){
			url = bundle.getString("url");
		}
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The link is loaded in this view first, and then the default decision is
				// returned.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}
}
