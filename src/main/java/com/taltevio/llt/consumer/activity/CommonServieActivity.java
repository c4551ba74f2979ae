/*
 * Shows a paged list of news items for one home category module taken from the extras, in a
 * RecyclerView inside a refresh and load-more layout with pull-down switched off. initialize reads
 * the module, builds the adapter once and asks ServerListBiz for the first page by category name.
 * onResponse appends each non-empty page through reShow and advances loading_more_page, and
 * onLoadMore requests the page it points at. A missing first result or a failure swaps the list
 * for a default view naming the category. Tapping an item opens a detail screen with that item
 * added to the incoming extras.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.CommonServiceAdapter;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.NewsListModle;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonServieActivity extends BaseActivity implements OnHttpListener,OnItemClickListner,
        RefreshLoadMoreLayout.CallBack{
    private TextView tv_title;
    private CommonServiceAdapter mAdapter;
    private RefreshLoadMoreLayout refresh;
    private RelativeLayout not_available;//默认页面
    private ImageView img_icon;//默认图
    private TextView tev_content;//默认文字
    private HomeModule mHomeModule;
    private NewsListModle mNewsList;
    private RecyclerView commont_recycler;
    private ServerListBiz mServerLIstBiz=null;
    /**
     * Next page to fetch. It advances only after a reply with items, so page 2 keeps being
     * requested until it comes back non-empty.
     */
    public int loading_more_page=1;//待加载的页数
    private List<NewsListModle.NewsItem> mCurentList =null;
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState, String localClassName) {
        setContentView(R.layout.activity_common_service);
    }

    @Override
    protected void findView() {
        tv_title=(TextView)findViewById(R.id.tv_tittle);
        refresh=(RefreshLoadMoreLayout)findViewById(R.id.refresh);
        not_available= (RelativeLayout) findViewById(R.id.not_available);
        img_icon= (ImageView) findViewById(R.id.img_icon);
        tev_content= (TextView) findViewById(R.id.tev_content);
        refresh.init(new RefreshLoadMoreLayout.Config(this).canRefresh(true)
               .canLoadMore(true).showLastRefreshTime(CommonServieActivity.class,"yyyy-MM-dd")
                .multiTask());
        // The RecyclerView is the layout's own content view, not a separate view id.
        commont_recycler= (RecyclerView)refresh.getContentView();
        // Pull-down is enabled in the config and then switched off here, leaving load-more as the
        // way to request further pages.
        refresh.setCanRefresh(false);//先关闭下拉刷新

    }

    @Override
    protected void initialize() {
        // Created before the extras check, so the emptiness tests in onResponse and onFailure
        // never see null.
        mCurentList=new ArrayList<>();
        bundle = getIntent().getExtras();
        // Without an "id" extra nothing is loaded, but unlike the company list screen this one
        // stays open, with load-more off as there is nothing to load.
        if(bundle == null || !bundle.containsKey("id")){
            refresh.setCanLoadMore(false);
            return;
        }
        mHomeModule= (HomeModule)bundle.getSerializable("id");
        tv_title.setText(mHomeModule.getService_category_name());
        initAdapter();
        mServerLIstBiz=new ServerListBiz(this);
        mServerLIstBiz.setHttpListener(this);
        // Pages are requested by the category's name, not an id. No request code is set, and
        // onResponse does not read one.
        mServerLIstBiz.getNewsList(mHomeModule.getService_category_name(), loading_more_page,Constants.default_loading_count_);
        // Set after initAdapter, since that call is what creates mAdapter.
        mAdapter.setOnItemClickListner(this);
    }
    private void initAdapter() {
        // The guard keeps a second call from replacing the adapter and dropping its items.
        if (mAdapter == null) {
            commont_recycler.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new CommonServiceAdapter(this);
            commont_recycler.setAdapter(mAdapter);
        }
    }
    @Override
    public void onResponse(Object result, int request_code) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        // A model whose list is null or empty only stops the spinners: no rows are added, no
        // default view appears and the page counter stays put.
        if (result instanceof NewsListModle) {
            mNewsList = (NewsListModle)result;
            if (mNewsList != null && mNewsList.list != null && mNewsList.list.size() > 0) {
                reShow(mNewsList.list);
                loading_more_page++;
            }
        } else {
            // Any other result counts as no data. With nothing shown yet, the default view shows
            // the category name prefixed with "暂无"; once rows exist, a toast appears instead.
            if (Utils.isCollectionEmpty(mCurentList)) {
                refresh.setVisibility(View.GONE);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setBackgroundResource(R.mipmap.not_available_activity);
                tev_content.setText("暂无"+mHomeModule.getService_category_name());
            }else {
                ToastUtil.show(CommonServieActivity.this,"没有更多信息了");
            }
        }
    }

    private void reShow(List<NewsListModle.NewsItem> newsList) {
        if (mCurentList!=null){
            mCurentList.addAll(newsList);
        }else {
            mCurentList = newsList;
        }
        mAdapter.update(mCurentList);
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(CommonServieActivity.this, message);
        // Same default view as an empty first reply. Once rows exist, a failed load-more only
        // shows the message and keeps them.
        if (Utils.isCollectionEmpty(mCurentList)) {
            refresh.setVisibility(View.GONE);
            not_available.setVisibility(View.VISIBLE);
            img_icon.setBackgroundResource(R.mipmap.not_available_activity);
            tev_content.setText("暂无"+mHomeModule.getService_category_name());
        }
    }

    @Override
    public void onItemClickListner(View v, int pos) {
        // Reuses the incoming extras bundle, so the module under "id" travels along and
        // "news_item" is overwritten on each tap. pos indexes mCurentList, the list last handed to
        // the adapter.
        bundle.putSerializable("news_item",mCurentList.get(pos));
        startIntent(IncubatorIllustrationActivity.class,bundle);
    }

    @Override
    public void onRefresh() {
        loading_more_page = 1;
        // Clearing before the reply means a failed refresh ends with the default view.
        if (mCurentList!=null)
        mCurentList.clear();
        mServerLIstBiz.getNewsList(mHomeModule.getService_category_name(), loading_more_page,Constants.default_loading_count_);
    }

    @Override
    public void onLoadMore() {
        mServerLIstBiz.getNewsList(mHomeModule.getService_category_name(), loading_more_page,Constants.default_loading_count_);
    }
}
