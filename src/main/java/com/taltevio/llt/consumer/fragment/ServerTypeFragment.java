/*
 * Shows one service category's sub-services as a paged list inside a pull-to-refresh, load-more
 * layout. The category comes in through the constructor or is read back from the arguments, and
 * its id goes into every page request made through ServerListBiz. Responses arrive in onResponse
 * or onFailure, which stop both spinners. Each non-empty page is appended to mCurentList and the
 * page counter advances, while an empty result with nothing shown swaps the list for a
 * placeholder. Tapping a row opens ConsultCompanyActivity with the item at the same index in
 * mCurentList, so the rows and that list must stay in the same order.
 */
package com.taltevio.llt.consumer.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.ConsultCompanyActivity;
import com.taltevio.llt.consumer.adapter.CommenServerListAdapter;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.OrderListItem;
import com.taltevio.llt.consumer.model.ServerList;
import com.taltevio.llt.consumer.model.ServiceCompany;
import com.taltevio.llt.consumer.model.SubServerList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class ServerTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnHttpListener, RefreshLoadMoreLayout.CallBack {

    private ListView lv_order_list;
    private List<OrderListItem> mlist = null;
    private CommenServerListAdapter adapter;
    private PropertyBiz mPropertyBiz = null;
    /**
     * Every sub-service item received since the last refresh, in display order; row clicks index
     * into it directly.
     */
    private List<SubServerList.SubServerListItem> mCurentList;
    private SubServerList mSubServerList;
    private RelativeLayout not_available;
    private RefreshLoadMoreLayout refresh;//刷新和加载更多控件
    /**
     * Page number for the next request: starts at 1, goes up only after a non-empty page, and goes
     * back to 1 on refresh.
     */
    private int loading_more_page = 1;
    private ServerListBiz mSerListBiz;
    /**
     * Category whose id scopes all requests; null after the no-arg constructor until initialize
     * reads it back from the arguments.
     */
    private ServerList.SubItemList mCategory = null;

    public ServerTypeFragment() {
    }


    /**
     * Takes the category whose id drives every request; it is kept in the arguments too, so a
     * fragment the system recreates through the no-arg constructor gets it back in initialize.
     */
    @SuppressLint("ValidFragment")
    public ServerTypeFragment(ServerList.SubItemList category) {
        mCategory = category;
        Bundle arguments = new Bundle();
        arguments.putSerializable("category", category);
        setArguments(arguments);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String flag) {
        return inflater.inflate(R.layout.fragment_server_list, container, false);
    }

    @Override
    protected void findView() {
        lv_order_list = (ListView) findViewById(R.id.lv_order_list);
        mlist = new ArrayList<>();
        adapter = new CommenServerListAdapter(getActivity());
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);

    }

    @Override
    protected void initialize() {
        // A fragment the system recreates through the no-arg constructor has this field unset, so
        // the category is taken from the arguments the other constructor stored.
        if (mCategory == null) {
            mCategory = (ServerList.SubItemList) getArguments().getSerializable("category");
        }
        mSerListBiz = new ServerListBiz(getActivity());
        mSerListBiz.setHttpListener(this);
        mCurentList = new ArrayList<SubServerList.SubServerListItem>();
        mPropertyBiz = new PropertyBiz(getActivity());
        mPropertyBiz.setHttpListener(this);
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        // Registers this fragment as the callback that receives onRefresh and onLoadMore from the
        // layout.
        refresh.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(ServerTypeFragment.class).autoLoadMore());
        //是否可以加载更多
        refresh.setCanLoadMore(true);
        // First request is page 1 with the default page size from Constants.
        mSerListBiz.getSubServerList(mCategory.id, loading_more_page, Constants.default_loading_count_);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Position maps straight into mCurentList because reShow builds the adapter rows from that
        // list in the same order.
        bundle.putSerializable(Constants.SERVER__ITEM_DETAIL, mCurentList.get(position));
        startIntent(ConsultCompanyActivity.class,bundle);
    }

    @Override
    public void onRefresh() {
        // Refresh starts over with page 1 and no kept rows, so the response rebuilds the list from
        // scratch.
        loading_more_page = 1;
        if (mCurentList != null)
            mCurentList.clear();
        mSerListBiz.getSubServerList(mCategory.id, loading_more_page, Constants.default_loading_count_);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last non-empty one; once page 1 has arrived this requests
        // page 2.
        mSerListBiz.getSubServerList(mCategory.id, loading_more_page, Constants.default_loading_count_);
    }

    @Override
    public void onResponse(Object object, int flag) {
        // Both spinners are stopped because the same callback answers refresh and load-more
        // requests.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (object instanceof SubServerList) {
            mSubServerList = (SubServerList) object;
            if (mSubServerList != null && mSubServerList.list != null && mSubServerList.list.size() > 0) {
                reShow(mSubServerList.list);
                // Advancing only on a non-empty page means an empty load-more leaves the counter
                // in place, so the next attempt asks for the same page again.
                loading_more_page++;
            } else {
                // An empty page after earlier rows changes nothing; only when nothing has been
                // shown does the placeholder replace the list.
                if (Utils.isCollectionEmpty(mCurentList)) {
                    not_available.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Appends a page to the rows kept for item clicks and shows them all; the adapter lists
     * ServiceCompany rows, so each row gets the item's name, logo and introduction.
     */
    private void reShow(List<SubServerList.SubServerListItem> item) {
        if (mCurentList != null)
            mCurentList.addAll(item);
        else mCurentList = item;
        List<ServiceCompany> rows = new ArrayList<ServiceCompany>();
        for (SubServerList.SubServerListItem sub : mCurentList) {
            ServiceCompany row = new ServiceCompany();
            row.setService_content_name(sub.service_content_name);
            row.setService_content_logo(sub.service_content_logo);
            row.setService_content_introduce(sub.service_content_introduce);
            rows.add(row);
        }
        adapter.update(rows);
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(getActivity(), error);
        // As with an empty response, the placeholder appears only if no rows are shown yet;
        // otherwise the existing rows stay.
        if (Utils.isCollectionEmpty(mCurentList)) {
            not_available.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }

}
