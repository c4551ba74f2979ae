/*
 * Lists the user's feedback conversations in pages of 10 and opens a chat screen for the tapped
 * one. initialize sends the first request for page 1, and the MaterialRefreshLayout listeners send
 * the later ones. Pull-down resets loading_more_page to 1 and empties mCurentList, while pull-up
 * asks for loading_more_page as it stands. onResponse appends each non-empty page through reShow
 * and only then raises loading_more_page, so an empty page leaves the number unchanged. A tapped
 * row is passed as a ChatItem under CHAT_SOME_COMPANY, the first kind of extra that
 * ServerConsultActivity checks for.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.ServerfeetbackAdapter;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.ServerFeedbackBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.ChatListItem;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务反馈列表
 */
public class ServerFeetbackActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnHttpListener {
    private ServerfeetbackAdapter adapter;
    private ArrayList<String> mData;
    private ListView lv_evaluate;
    private ServerFeedbackBiz mServerFeedbackBiz = null;//网络请求
    private boolean has_more = true;
    private ChatListItem mChatListItem = null;
    private TextView mTittle;
    /**
     * Rows shown so far, in load order; reShow appends to it and pull-down clears it.
     */
    private List<ChatListItem.ChatItem> mCurentList;
    private MaterialRefreshLayout mRefreshLayout;
    private boolean isLoadMore = true;//是否允许上拉加载更多
    /**
     * Next page to ask for on pull-up. Example: the first page of 10 comes back, so this becomes 2
     * and pull-up asks for page 2; if that page is empty the number stays 2.
     */
    private int loading_more_page = 1;//上拉加载更多时候的页数

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.activity_server_feetback);

    }

    protected void findView() {
        mTittle = (TextView) findViewById(R.id.tv_tittle);
        mTittle.setText("服务反馈");
        lv_evaluate = (ListView) findViewById(R.id.lv_server_featback);
        iniRefresh();
    }


    /**
     * 初始化上拉加载， 刷新 界面
     */
    private void iniRefresh() {
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setLoadMore(isLoadMore);

        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loading_more_page = 1;
                if (mCurentList != null)
                    mCurentList.clear();
                // The list is emptied before the request is sent, and reShow appends the refreshed
                // first page to it.
                mServerFeedbackBiz.getServerFeedbackList(MainApplication.mDbConfig.getUserId(), loading_more_page, 10);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // No page bump here; the number only moves when a non-empty page arrives in
                // onResponse.
                mServerFeedbackBiz.getServerFeedbackList(MainApplication.mDbConfig.getUserId(), loading_more_page, 10);
            }
        });
    }

    protected void initialize() {
        mCurentList = new ArrayList<>();
        mServerFeedbackBiz = new ServerFeedbackBiz(this);
        mServerFeedbackBiz.setHttpListener(this);
        // Page 1 is requested directly while loading_more_page is already 1, so after a non-empty
        // answer pull-up goes on with page 2.
        mServerFeedbackBiz.getServerFeedbackList(MainApplication.mDbConfig.getUserId(), 1, 10);

        mData = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            mData.add(i + "itme");
        }
        adapter = new ServerfeetbackAdapter(this);
        lv_evaluate.setAdapter(adapter);
        lv_evaluate.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // The row is taken from the adapter's own data, so position indexes what is shown on
        // screen.
        b.putSerializable(Constants.CHAT_SOME_COMPANY, adapter.getmDataSource().get(position));
        startIntent(ServerConsultActivity.class, b);
    }

    @Override
    public void onResponse(Object obj, int code) {
        // Both spinners are stopped on every response, whichever gesture started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
        if (obj instanceof ChatListItem) {
            mChatListItem = (ChatListItem) obj;
            if ((mChatListItem != null) && (mChatListItem.list != null) && (mChatListItem.list.size() > 0)) {
                reShow(mChatListItem);
                ++loading_more_page;
            }
        } else {
            // Any reply that is not a ChatListItem shows the no-more-data toast; a ChatListItem
            // with an empty list only stops the spinners.
            ToastUtil.show(this, "没有更多数据");
        }
    }

    /**
     * 刷新ui
     *
     * @param mChatListItem
     */
    private void reShow(ChatListItem mChatListItem) {

        if (mChatListItem != null) {
            mCurentList.addAll(mChatListItem.list);
        } else
            mCurentList = mChatListItem.list;
        adapter.update(mCurentList);
    }


    @Override
    public void onFailure(String errMsg, int errorNo, int requestCode) {
        ToastUtil.show(this, errMsg);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
    }
}
