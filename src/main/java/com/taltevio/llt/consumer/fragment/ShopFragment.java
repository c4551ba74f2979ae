/*
 * Shows the shop's product list, fetched page by page through UserBiz into a refreshable,
 * load-more list, and opens ShopDetailActivity with the tapped ShopModel. initialize sets the
 * title and requests page 1; onRefresh resets to page 1 and clears the kept rows, onLoadMore asks
 * for the current page, and every answer comes back through onResponse or onFailure. Each
 * non-empty page is appended to mCurentList, the same list handed to the adapter, and the page
 * counter then advances.
 */
package com.taltevio.llt.consumer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.ShopDetailActivity;
import com.taltevio.llt.consumer.adapter.ShopFragmentAdapter;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.ServerList;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.model.ShopModelList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements OnHttpListener, OnItemClickListner, RefreshLoadMoreLayout.CallBack, AdapterView.OnItemClickListener {

    private View view;
    private RefreshLoadMoreLayout refresh;//刷新和加载更多控件
    /**
     * Products gathered across all pages since the last refresh; item clicks read from it by
     * position.
     */
    private List<ShopModel> mCurentList;
    private TextView tv_title;
    private ListView lv_evaluate;
    private RelativeLayout not_available;
    /**
     * Date pattern the refresh layout uses when showing the last refresh time.
     */
    private String mTimeFormat = "yyyy-MM-dd HH:mm";
    /**
     * Next page to request; bumped after each non-empty page and reset to 1 on refresh.
     */
    public int loading_more_page = 1;
    private UserBiz mUserBiz;
    private ShopFragmentAdapter mShopFragmentAdapter;
    private ImageView img_icon;
    private TextView tev_content;

    public ShopFragment() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String flag) {
        view = View.inflate(getActivity(), R.layout.fragment_shop, null);
        return view;
    }

    @Override
    protected void findView() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        findViewById(R.id.button2).setVisibility(View.INVISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        refresh.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(ShopFragment.class, mTimeFormat).autoLoadMore());
        lv_evaluate = (ListView) findViewById(R.id.lv_server);
        mUserBiz = new UserBiz(getActivity());
        mShopFragmentAdapter = new ShopFragmentAdapter(getActivity());
        lv_evaluate.setAdapter(mShopFragmentAdapter);
        lv_evaluate.setOnItemClickListener(this);


    }

    @Override
    protected void initialize() {
        tv_title.setText("商城");
        mUserBiz.setHttpListener(this);
        // Page 1 is requested before mCurentList is created; reShow copes with a still-null field
        // by adopting the page's own list.
        mUserBiz.getShoppingList(null, 1);
        mCurentList = new ArrayList<ShopModel>();
    }

    @Override
    public void onResponse(Object object, int flag) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (object instanceof ShopModelList) {
            ShopModelList list = (ShopModelList) object;
            // Three outcomes: a non-empty page is appended; an empty answer with nothing shown
            // swaps the list for the placeholder with its icon and text; an empty answer after
            // earlier pages only shows a toast.
            if (list != null && list.list != null && list.list.size() > 0) {
                reShow(list.list);
                loading_more_page += 1;
            } else if (Utils.isCollectionEmpty(mCurentList)) {
                refresh.setVisibility(View.GONE);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setImageResource(R.mipmap.not_available_message);
                tev_content.setText("暂无数据");
            } else ToastUtil.show(getActivity(), "没有数据");
        }
    }


    private void reShow(List<ShopModel> list) {

        if (mCurentList != null)
            mCurentList.addAll(list);
        else mCurentList = list;
        // The adapter receives the whole accumulated list, not just the new page.
        mShopFragmentAdapter.update(mCurentList);

    }

    private void reFreshView(ServerList serverDetailItem) {

    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        // Unlike an empty response, a failure never shows the placeholder; existing rows stay as
        // they are.
        ToastUtil.show(getActivity(), error);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // Hides the root view whenever menu visibility is turned off; getView is null before the
        // view exists, so the call is skipped then.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        loading_more_page = 1;
        if (mCurentList != null)
            mCurentList.clear();
        mUserBiz.getShoppingList(null, loading_more_page);
    }

    @Override
    public void onLoadMore() {
        mUserBiz.getShoppingList(null, loading_more_page);
    }

    @Override
    public void onItemClickListner(View view, int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Position indexes mCurentList, the list the adapter shows, so the tapped row's model is
        // passed under the key "shop".
        bundle.putSerializable("shop", mCurentList.get(position));
        startIntent(ShopDetailActivity.class, bundle);
    }
}
