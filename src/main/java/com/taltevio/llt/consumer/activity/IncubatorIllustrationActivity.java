package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.http.HttpConstants;
import com.taltevio.llt.consumer.model.HomeBanner;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.MailItem;
import com.taltevio.llt.consumer.model.MailModle;
import com.taltevio.llt.consumer.model.NewsListModle;
import com.taltevio.llt.consumer.widget.ProgressWebView;
import com.kanguo.library.activity.BaseActivity;

/**
 * 图文详情：显示入口传来的条目的网页和标题
 * <p>
 * Each caller hands its item under its own key; the item gives the page url and the title.
 * CommonServieActivity also passes its own extras ("id"), which are not read here.
 */
public class IncubatorIllustrationActivity extends BaseActivity {
    /**
     * 平台介绍: the introduction page AboutUsActivity loads.
     */
    private static final String INTRODUCE_URL = "http://www.community.example/web/wap/introduce";
    /**
     * Host of the app's API requests (see HttpBizBase), which also serves the pay agreement.
     */
    private static final String API_HOST = "https://server.example";

    private TextView tittle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String subModulesName) {
        setContentView(R.layout.activity_incubator_illustration);
    }

    @Override
    protected void findView() {
        tittle = (TextView) findViewById(R.id.tv_tittle);
        // The layout must hold a ProgressWebView, or this cast fails.
        mWebView = (ProgressWebView) findViewById(R.id.wv_incubator_illustration);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and the title is left unset.
        if (bundle == null) {
            return;
        }
        String title = null;
        String url = null;
        // The keys are checked in this order and the first one present decides.
        if (bundle.containsKey("news_item")) {
            NewsListModle.NewsItem item = (NewsListModle.NewsItem) bundle.getSerializable("news_item");
            title = item.news_title;
            url = item.url;
        } else if (bundle.containsKey("mail_item")) {
            // MailActivity fills root_name with the category label for this title.
            MailModle.MailItem item = (MailModle.MailItem) bundle.getSerializable("mail_item");
            // The subject is the title when root_name is empty.
            title = TextUtils.isEmpty(item.root_name) ? item.mail_subject : item.root_name;
            url = item.url;
        } else if (bundle.containsKey("introduce")) {
            HomeModule module = (HomeModule) bundle.getSerializable("introduce");
            title = module.getService_category_name();
            // The module gives only the title; the page is always the fixed introduction page.
            url = INTRODUCE_URL;
        } else if (bundle.containsKey("payAgreement")) {
            // The extra's value is the title itself.
            title = bundle.getString("payAgreement");
            url = API_HOST + HttpConstants.URL_PAYAGREEMENT;
        } else if (bundle.containsKey("incubator")) {
            HomeBanner banner = (HomeBanner) bundle.getSerializable("incubator");
            title = banner.getNews_title();
            url = banner.getUrl();
        } else if (bundle.containsKey("rent_notification")) {
            // The activity notice and the rent reminder of the push both come as a MailItem.
            MailItem item = (MailItem) bundle.getSerializable("rent_notification");
            title = item.mail_subject;
            url = item.url;
        }
        // title stays null when no known key is present, which leaves the title empty.
        tittle.setText(title);
        // Links followed from the page load in this same WebView instead of leaving the app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // url is still null when no key matched or the item has no url; nothing is loaded then.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
