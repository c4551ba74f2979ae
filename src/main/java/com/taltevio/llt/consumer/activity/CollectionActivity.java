/*
 * Shows the user's favourite shops in pages, with pull-to-refresh, automatic load-more and a tap
 * that opens ShopDetailActivity. Pages come from UserBiz.getCollectionShops; each non-empty page
 * is appended to mCurentList and advances loading_more_page, while refresh resets both. A
 * BROADCASE_INTENT_COLLECTION_CHANGE broadcast only sets is_refresh, and the reload itself happens
 * in onRestart when the user comes back. With no shop loaded, empty replies, unexpected responses
 * and failures replace the list with an empty-state layout; with shops shown they produce a toast
 * instead.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.ShopFragmentAdapter;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.fragment.ShopFragment;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.model.ShopModelList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.List;

/**
 * Description:我的收藏
 */
public class CollectionActivity extends BaseActivity implements RefreshLoadMoreLayout.CallBack, AdapterView.OnItemClickListener, OnHttpListener {
    private UserBiz mUserBiz;
    private List<ShopModel> mCurentList; //弹出给适配器
    private List<ShopModel> mDataList;
    private ListView lv_evaluate; //分页列表
    private ShopFragmentAdapter mShopFragmentAdapter; //列表适配器
    private RefreshLoadMoreLayout refresh;
    /**
     * Set by the collection-change broadcast and cleared in onRestart once the reload has started,
     * so several broadcasts before a return cause a single reload.
     */
    private boolean is_refresh = false;//是否刷新
    private ImageView img_icon; //无数据时的icon
    private TextView tev_content;
    private TextView mMTitlView;
    private RelativeLayout not_available;

    /**
     * Next page to fetch: it starts at 1 and grows only after a non-empty page, so it still equals
     * 1 until a page has loaded since the last refresh.
     */
    public int loading_more_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.fragment_shop);
    }

    @Override
    protected void findView() {
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);
        mMTitlView = (TextView) findViewById(R.id.tv_tittle);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(ShopFragment.class)
                .autoLoadMore());

        lv_evaluate = (ListView) findViewById(R.id.lv_server);
        mUserBiz = new UserBiz(this);
        mShopFragmentAdapter = new ShopFragmentAdapter(this);
        lv_evaluate.setAdapter(mShopFragmentAdapter);
        lv_evaluate.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mMTitlView.setText("我的收藏");
        mUserBiz.setHttpListener(this);
        mUserBiz.getCollectionShops(loading_more_page);

    }

    @Override
    public void onRefresh() {
        loading_more_page = 1;
        if (mCurentList != null) {
            mCurentList.clear();
        }
        // Clearing first lets the page-1 reply replace the shown shops rather than extend them.
        mUserBiz.getCollectionShops(loading_more_page);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //刷新
        if (is_refresh) {
            // Reloading here rather than in the broadcast handler holds the request back until the
            // screen is shown again.
            onRefresh();
            is_refresh = false;
        }
    }

    @Override
    public void onLoadMore() {
        mUserBiz.getCollectionShops(loading_more_page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop", mCurentList.get(position));
        startIntent(ShopDetailActivity.class, bundle);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (response instanceof ShopModelList) {
            ShopModelList list = (ShopModelList) response;
            if (list != null && list.list != null && list.list.size() > 0) {
                // The list comes back if an empty collection had put the empty view in its place.
                refresh.setVisibility(View.VISIBLE);
                not_available.setVisibility(View.GONE);
                reShow(list.list);
                loading_more_page++;
            } else {
                // An empty page on an empty list means there are no favourites at all; on a filled
                // list it only means the pages have run out.
                if (Utils.isCollectionEmpty(mCurentList)) {
                    refresh.setVisibility(View.GONE);
                    not_available.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.mipmap.not_available_message);
                    tev_content.setText("暂无收藏");
                } else {
                    ToastUtil.show(CollectionActivity.this, "没有数据");
                }

            }
        } else {
            if (Utils.isCollectionEmpty(mCurentList)) {
                refresh.setVisibility(View.GONE);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setImageResource(R.mipmap.not_available_message);
                tev_content.setText("暂无收藏");
            } else {
                ToastUtil.show(CollectionActivity.this, "没有数据");
            }

        }
    }

    /**
     * Appends to the list the adapter shows; while mCurentList is still null, the first page's
     * list itself becomes the field.
     */
    private void reShow(List<ShopModel> mCurentList) {
        if (this.mCurentList != null) {
            this.mCurentList.addAll(mCurentList);
        } else {
            this.mCurentList = mCurentList;
        }
        mShopFragmentAdapter.update(this.mCurentList);
    }

    @Override
    protected void onReceiveBroadcast(int action, Bundle extra) {
        super.onReceiveBroadcast(action, extra);
        // 收藏变更后，回到本页时刷新
        if (action == Constants.BROADCASE_INTENT_COLLECTION_CHANGE) {
            is_refresh = true;
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        // A failure while still on page 1 (first load or refresh) drops any rows left over, so the
        // empty layout appears instead of stale shops.
        if (loading_more_page == 1) {
            if (!Utils.isCollectionEmpty(mCurentList)) {
                mCurentList.clear();
            }
        }
        if (Utils.isCollectionEmpty(mCurentList)) {
            refresh.setVisibility(View.GONE);
            not_available.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.mipmap.not_available_message);
            tev_content.setText("暂无收藏");
        } else {
            ToastUtil.show(CollectionActivity.this, message);
        }
        // Code 505 also shows the server message as a toast, even when the empty layout is shown.
        if (code == 505) {
            ToastUtil.show(CollectionActivity.this, message);
        }
    }
}
