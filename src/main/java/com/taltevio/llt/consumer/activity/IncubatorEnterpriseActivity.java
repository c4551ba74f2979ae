/*
 * Shows the list of incubated enterprises with pull-to-refresh and automatic load-more, fetching
 * pages of Constants.default_loading_count_ items through ServerListBiz. initialize sets the texts
 * on views that findView looks up and asks for page 1. Refresh and load-more request again with
 * loading_more_page. Every successful reply, and every failure with code 500, stops both spinners
 * and goes through showPage. showPage merges the page into mCurentList, passes the list to the
 * adapter and switches between the list and the empty-state panel.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.IncubatorEnterpiseAdapter;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.IncubatorEnterpriseModle;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 入孵企业列表，分页加载
 */
public class IncubatorEnterpriseActivity extends BaseActivity implements RefreshLoadMoreLayout.CallBack, OnHttpListener {
    private ServerListBiz mServerListBiz;
    private IncubatorEnterpiseAdapter mAdapter;
    private RefreshLoadMoreLayout refresh;
    /**
     * Empty-state panel, shown in place of the refresh layout when there are no rows.
     */
    private View not_available;
    private ImageView img_icon; //无数据时的icon
    private TextView tev_content;
    private TextView mMTitlView;
    /**
     * Every page loaded so far; the adapter keeps this same list.
     */
    private List<IncubatorEnterpriseModle.EnterpriseItem> mCurentList = new ArrayList<IncubatorEnterpriseModle.EnterpriseItem>();

    /**
     * The page to ask for next; it only moves on after a non-empty page.
     */
    public int loading_more_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.fragment_shop);
    }

    @Override
    protected void findView() {
        not_available = findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);
        mMTitlView = (TextView) findViewById(R.id.tv_tittle);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        // Configured with this activity as the callback, so it reaches onRefresh and onLoadMore.
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(IncubatorEnterpriseActivity.class)
                .autoLoadMore());
        ListView listView = (ListView) findViewById(R.id.lv_server);
        mAdapter = new IncubatorEnterpiseAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        mMTitlView.setText("入孵企业");
        img_icon.setImageResource(R.mipmap.not_available_message);
        tev_content.setText("暂无入孵企业");
        mServerListBiz = new ServerListBiz(this);
        mServerListBiz.setHttpListener(this);
        // The first request asks for page 1, because loading_more_page starts at 1.
        mServerListBiz.getIncubatorEnterpriseList(loading_more_page, Constants.default_loading_count_);
    }

    @Override
    public void onRefresh() {
        // The old rows stay until page 1 arrives and replaces them.
        loading_more_page = 1;
        mServerListBiz.getIncubatorEnterpriseList(loading_more_page, Constants.default_loading_count_);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last non-empty one; after an empty page the same page number
        // is asked for again.
        mServerListBiz.getIncubatorEnterpriseList(loading_more_page, Constants.default_loading_count_);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Both spinners are stopped, because a reply does not tell whether a refresh or a
        // load-more asked for it.
        refresh.stopRefresh();
        refresh.stopLoadMore();
        // A reply of any other type is treated as an empty page.
        showPage(response instanceof IncubatorEnterpriseModle ? ((IncubatorEnterpriseModle) response).list : null);
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        refresh.stopRefresh();
        refresh.stopLoadMore();
        // Code 500 means there is no (more) data, which is shown like an empty page.
        if (code == 500) {
            showPage(null);
        } else {
            ToastUtil.show(this, message);
        }
    }

    /**
     * Page 1 replaces the rows, later pages are appended. An empty page 1 shows the empty view,
     * an empty later page the end of the data.
     */
    private void showPage(List<IncubatorEnterpriseModle.EnterpriseItem> list) {
        // Clearing here rather than in onRefresh keeps the old rows on screen until page 1
        // answers; a 500 failure on page 1 also clears them.
        if (loading_more_page == 1) {
            mCurentList.clear();
        }
        if (!Utils.isCollectionEmpty(list)) {
            mCurentList.addAll(list);
            // For example, once page 1 brings rows, the next load-more asks for page 2.
            loading_more_page++;
        } else if (!mCurentList.isEmpty()) {
            // The toast appears only when rows already exist; an empty first page falls through to
            // the empty-state panel instead.
            ToastUtil.show(this, "没有更多数据啦");
        }
        // The adapter gets the same list object on every call.
        mAdapter.update(mCurentList);
        boolean isEmpty = mCurentList.isEmpty();
        // The refresh layout and the empty-state panel are always shown opposite to each other.
        refresh.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        not_available.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
