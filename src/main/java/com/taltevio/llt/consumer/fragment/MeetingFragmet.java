/*
 * Shows the user's meeting orders as a paged list with pull-to-refresh and load-more. initialize
 * creates the PropertyBiz with this fragment as listener and asks for page 1. onRefresh and
 * onLoadMore ask for loading_more_page, and onResponse appends each non-empty page to mCurentList
 * through reShow and then advances the page. initialize uses the list view and adapter that
 * findView assigns, so findView has to run first.
 */
package com.taltevio.llt.consumer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.OrderDetaiForMeeting;
import com.taltevio.llt.consumer.adapter.MyMeetingOrderLIstAdapter;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.MeetingOrderList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议服务
 */
public class MeetingFragmet extends BaseFragment implements  OnHttpListener, AdapterView.OnItemClickListener, RefreshLoadMoreLayout.CallBack {

    private ListView lv_order_list;
    private RefreshLoadMoreLayout refresh;
    private PropertyBiz mPropertyBiz = null;
    private MeetingOrderList mMeetingOrderList;
    private MyMeetingOrderLIstAdapter adapter;
    /**
     * Page number for the next request. It starts at 1, rises by one after each non-empty page and
     * goes back to 1 on refresh; after pages 1 and 2 have loaded it is 3.
     */
    private int loading_more_page =1 ;
    /**
     * Rows loaded since the last refresh, in arrival order; onItemClick indexes it by list
     * position.
     */
    private List<MeetingOrderList.MeetingOrderItem> mCurentList;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragmet_order_list, container, false);
    }

    @Override
    protected void findView() {
        lv_order_list = (ListView) findViewById(R.id.lv_order_list);
        adapter = new MyMeetingOrderLIstAdapter(getActivity());
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {

        mCurentList = new ArrayList<>();
        mPropertyBiz = new PropertyBiz(getActivity());
        mPropertyBiz.setHttpListener(this);
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(MeetingFragmet.class)
                .autoLoadMore());
        refresh.setCanLoadMore(true);
        mPropertyBiz.getMeetingOrderList(loading_more_page,Constants.default_loading_count_);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // Looks up the tapped row in mCurentList by position and passes that order item,
        // serialized into the bundle, to the detail screen.
        bundle.putSerializable(Constants.PROPERTY_MEETING_ITEM,mCurentList.get(position));
        startIntent(OrderDetaiForMeeting.class,bundle);
    }

    @Override
    public void onRefresh() {

        // The adapter shows mCurentList itself, so it is told of the clear at once; no old row
        // stays on screen while the backing list is empty.
        loading_more_page=1;
        if(mCurentList!=null){
            mCurentList.clear();
            adapter.notifyDataSetChanged();
        }
        mPropertyBiz.getMeetingOrderList(loading_more_page,Constants.default_loading_count_);
    }

    @Override
    public void onLoadMore() {
        // Asks for the current page number; if the last response was empty the number was not
        // advanced, so this requests the same page again.
        mPropertyBiz.getMeetingOrderList(loading_more_page,Constants.default_loading_count_);
    }
    @Override
    public void onResponse(Object response, int code) {

        // Both indicators stop before the type check, so any response ends the refresh or
        // load-more animation, whatever its type.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if(response instanceof MeetingOrderList){
            mMeetingOrderList = (MeetingOrderList) response;
            // An empty or missing list leaves loading_more_page unchanged, so no page number is
            // skipped; only a page with at least one row is shown and moves the counter on.
            if(mMeetingOrderList!=null&&mMeetingOrderList.list!=null&&mMeetingOrderList.list.size() > 0){
               reShow(mMeetingOrderList.list);
                loading_more_page++;
            }

        }

    }

    private void reShow(List<MeetingOrderList.MeetingOrderItem>newList){

        // After initialize mCurentList is not null, so pages are appended; the else branch adopts
        // the received list itself as the backing list.
        if(this.mCurentList!=null){
            this.mCurentList.addAll(newList);
        }else{
            this.mCurentList = newList;
        }
        adapter.update(mCurentList);
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {

        // Failure stops the indicators and shows the message but keeps the page number and rows,
        // so the next pull or load-more asks for the same page again.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(getActivity(), message);
    }
}
