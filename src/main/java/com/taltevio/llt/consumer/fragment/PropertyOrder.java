/*
 * Shows the company's property repair orders as a paged list with pull-to-refresh and automatic
 * load-more. initialize creates a PropertyBiz with this fragment as its HTTP listener and requests
 * page 1. onRefresh resets to page 1 and clears mCurentList, while onLoadMore requests whatever
 * page loading_more_page holds. Every reply arrives in onResponse or onFailure, and both stop the
 * refresh and load-more indicators. Non-empty pages are appended to mCurentList and the page
 * counter advances; a tapped row opens the repair detail screen for its entry in mCurentList.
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
import com.taltevio.llt.consumer.activity.OrderDetailForPropertyRepair;
import com.taltevio.llt.consumer.adapter.MyOrderLIstAdapter;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.ListBean;
import com.taltevio.llt.consumer.model.OrderListItem;
import com.taltevio.llt.consumer.model.PropertyRepairListItem;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class PropertyOrder extends BaseFragment implements AdapterView.OnItemClickListener, OnHttpListener,
        RefreshLoadMoreLayout.CallBack {

    private List<OrderListItem> mlist = null;
    private MyOrderLIstAdapter adapter;

    private ListView lv_order_list;
    private PropertyBiz mPropertyBiz = null;

    private RefreshLoadMoreLayout refresh;
    /**
     * Next page to request, starting at 1. It advances only after a page with rows arrives, so a
     * failed or empty load asks for the same page next time.
     */
    private int loading_more_page = 1;
    private PropertyRepairListItem mPropertyRepairListItem;
    /**
     * Rows gathered across all loaded pages. Row taps index into this list, so it has to stay in
     * step with what the adapter shows.
     */
    private List<ListBean> mCurentList;

    /**
     * Empty-state view, shown only when the first page comes back with no rows.
     */
    private RelativeLayout not_available;

    private ImageView img_icon;

    private TextView tev_content;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String from) {
        return inflater.inflate(R.layout.fragmet_order_list, container, false);
    }

    @Override
    protected void findView() {
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);

        lv_order_list = (ListView) findViewById(R.id.lv_order_list);
        mlist = new ArrayList<>();
        adapter = new MyOrderLIstAdapter(getActivity());
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // initialize depends on findView having run first, because it uses the lv_order_list and
        // adapter created there.
        mCurentList = new ArrayList<>();
        mPropertyBiz = new PropertyBiz(getActivity());
        mPropertyBiz.setHttpListener(this);
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        // Registers this fragment as the layout's CallBack, so pull and load-more gestures land in
        // onRefresh and onLoadMore.
        refresh.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(PropertyOrder.class).
                autoLoadMore());
        refresh.setCanLoadMore(true);
        mPropertyBiz.getPropertyRepairList(MainApplication.mDbConfig.getCompany_id(), loading_more_page, Constants.default_loading_count_);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle sbundle = new Bundle();
        // position indexes mCurentList directly, so row n of the accumulated pages is the item
        // passed as a Serializable to the detail screen.
        sbundle.putSerializable(Constants.PROPERTY_REPAIR_ITEM, mCurentList.get(position));
        startIntent(OrderDetailForPropertyRepair.class, sbundle);
    }

    @Override
    protected void onReceiveBroadcast(int requestId) {
        super.onReceiveBroadcast(requestId);
        if (requestId == Constants.need_refresh_evaluate_oorder) {
            // The null check skips the refresh if the broadcast arrives before initialize has
            // created mPropertyBiz.
            if (mPropertyBiz != null) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 before the request makes the reply count as the first page, so an
        // empty reply brings up the placeholder.
        loading_more_page = 1;
        if (mCurentList != null) {
            mCurentList.clear();
            // The adapter shows this same list, so no old row stays tappable.
            adapter.notifyDataSetChanged();
        }
        mPropertyBiz.getPropertyRepairList(MainApplication.mDbConfig.getCompany_id(), loading_more_page, Constants.default_loading_count_);
    }

    @Override
    public void onLoadMore() {
        // No reset here: after pages 1 and 2 have loaded, loading_more_page is 3 and that page is
        // requested.
        mPropertyBiz.getPropertyRepairList(MainApplication.mDbConfig.getCompany_id(), loading_more_page, Constants.default_loading_count_);
    }

    @Override
    public void onResponse(Object object, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        // The placeholder is hidden first so an earlier empty state does not linger once rows
        // arrive.
        not_available.setVisibility(View.GONE);
        if (object instanceof PropertyRepairListItem) {
            mPropertyRepairListItem = (PropertyRepairListItem) object;
            if (mPropertyRepairListItem != null && mPropertyRepairListItem.list != null && mPropertyRepairListItem.list.size() > 0) {
                reShow(mPropertyRepairListItem.list);
                // The counter moves on only after rows were appended. For example, a 10-row reply
                // for page 1 makes the next load-more ask for page 2.
                loading_more_page++;
            } else if (loading_more_page == 1) {
                if (Utils.isCollectionEmpty(mPropertyRepairListItem.list)) {
                    not_available.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.mipmap.not_available_message);
                    tev_content.setText("暂无物业保修");
                } else {
                    ToastUtil.show(getActivity(), "没有数据");
                }
            }
        }
    }

    /**
     * Appends a page to mCurentList, or adopts the given list if none exists yet, then hands the
     * whole accumulated list to the adapter.
     */
    private void reShow(List<ListBean> list) {

        if (mCurentList != null) {
            mCurentList.addAll(list);
        } else {
            mCurentList = list;
        }
        adapter.update(mCurentList);
    }

    @Override
    public void onFailure(String errormsg, int code, int requestCode) {
        // The page counter and rows are left unchanged, so the next refresh or load-more retries
        // the same page.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(getActivity(), errormsg);
    }

}
