/*
 * Lists the shops of one category in pages, with pull-to-refresh and automatic load-more. The
 * category arrives as an int position in the launching extras. It sets the title for positions 4
 * to 8 and is sent as a string, with the page number, to UserBiz.getShoppingList. Each non-empty
 * page is appended to mCurentList, pushed to the adapter, and advances the page counter; refresh
 * resets the counter and clears the list first. A tap opens ShopDetailActivity for the shop at
 * that list position. Failures or unexpected responses swap in an empty-state layout when nothing
 * has been loaded yet.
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
import com.taltevio.llt.consumer.fragment.ShopFragment;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.model.ShopModelList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 类别商铺列表
 */
public class CategoryShopListActivity extends BaseActivity implements RefreshLoadMoreLayout.CallBack, AdapterView.OnItemClickListener, OnHttpListener {

    /**
     * Page to request next: it starts at 1 and moves on only after a page with at least one shop
     * arrives, so a failed or empty load retries the same page.
     */
    public int loading_more_page = 1;
    private UserBiz mUserBiz;
    private List<ShopModel> mCurentList; //弹出给适配器
    private ListView lv_evaluate; //分页列表
    private ShopFragmentAdapter mShopFragmentAdapter; //列表适配器
    private RefreshLoadMoreLayout refresh;
    private TextView mMTitlView;
    private String[] mStringArray;
    private int mPosition;
    private RelativeLayout not_available;//无数据是所显示的layout
    private ImageView img_icon; //无数据时的icon
    private TextView tev_content;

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
        mCurentList = new ArrayList<>();
        mStringArray = getResources().getStringArray(R.array.home_category);
        // The launching intent must carry extras; if it does not, getExtras() returns null and
        // this line throws.
        mPosition = getIntent().getExtras().getInt("position");
        switch (mPosition) {
            case 4:
                mMTitlView.setText("美食");
                break;
            case 5:
                mMTitlView.setText("便利店");
                break;
            case 6:
                mMTitlView.setText("家政服务");
                break;
            case 7:
                mMTitlView.setText("药房");
                break;
            case 8:
                mMTitlView.setText("休闲娱乐");
                break;
            default:
                break;
        }
        mUserBiz.setHttpListener(this);
        mUserBiz.getShoppingList(mPosition + "", loading_more_page);
    }

    /**
     * Appends the page to the shared list and hands the whole list to the adapter, so list
     * positions and adapter rows stay aligned for onItemClick. In the null branch the caller's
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
    public void onRefresh() {
        // Clearing before the request makes the page-1 response replace the shown shops instead of
        // adding to them.
        loading_more_page = 1;
        if (mCurentList != null) {
            mCurentList.clear();
        }
        mUserBiz.getShoppingList(mPosition + "", loading_more_page);
    }

    @Override
    public void onLoadMore() {
        mUserBiz.getShoppingList(mPosition + "", loading_more_page);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop", mCurentList.get(position));
        startIntent(ShopDetailActivity.class, bundle);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Both indicators are stopped whatever started the request, because this one callback
        // serves the first load, refresh and load-more.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (response instanceof ShopModelList) {
            ShopModelList list = (ShopModelList) response;
            if (list != null && list.list != null && list.list.size() > 0) {
                reShow(list.list);
                loading_more_page++;
            }
        } else {
            // Any response other than a ShopModelList counts as no data. The empty layout replaces
            // the list only when nothing is shown yet; otherwise a toast appears and the current
            // rows stay.
            if (Utils.isCollectionEmpty(mCurentList)) {
                refresh.setVisibility(View.GONE);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setImageResource(R.mipmap.not_available_message);

                tev_content.setText("暂无数据");
            } else {
                ToastUtil.show(CategoryShopListActivity.this, "没有数据");
            }

        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (Utils.isCollectionEmpty(mCurentList)) {
            refresh.setVisibility(View.GONE);
            not_available.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.mipmap.not_available_message);
            // The empty text reuses the title, so it reads 暂无 followed by whatever the title view
            // holds after initialize.
            tev_content.setText("暂无" + mMTitlView.getText());
        } else {
            ToastUtil.show(CategoryShopListActivity.this, message);
        }
    }
}
