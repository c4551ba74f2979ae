/*
 * Lets the user pick the room a repair request refers to and hands the list back to the calling
 * screen. initialize reads any previously chosen room. When a company id is configured, it asks
 * PropertyBiz for the room list; otherwise it shows an empty state and sends no request.
 * onResponse marks one room as selected and fills MeetingRoomAdapter, and the confirm button
 * returns the adapter's data source as the activity result.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.MeetingRoomAdapter;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.model.PropertyRoom;
import com.taltevio.llt.consumer.model.PropertyRoomResponse;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.ProgressActivity;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.io.Serializable;

public class RepairRoomActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    private TextView tv_title;
    private Button confirm_repair;
    private ProgressActivity homeProgressAct;
    private RecyclerView meeting_room_recyclerView;
    private MeetingRoomAdapter mAdapter;
    private PropertyBiz mPropertyBiz;
    private PropertyRoomResponse mResponse;
    /**
     * The room chosen earlier, passed in under "repair_room_id". It is null when the screen starts
     * without extras.
     */
    private PropertyRoom repair_room;//选中的房间号

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_repair_room);
    }

    @Override
    protected void findView() {
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        homeProgressAct = (ProgressActivity) findViewById(R.id.homeProgressAct);
        meeting_room_recyclerView =(RecyclerView) findViewById(R.id.meeting_room_recyclerView);
        confirm_repair = (Button) findViewById(R.id.confirm_repair);
        confirm_repair.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        tv_title.setText("维修房间号");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            repair_room = (PropertyRoom) bundle.getSerializable("repair_room_id");
        }
        if (!TextUtils.isEmpty(MainApplication.mDbConfig.getCompany_id())){
            mPropertyBiz = new PropertyBiz(this);
            mPropertyBiz.setHttpListener(this);
            homeProgressAct.showLoading();
            mPropertyBiz.propertyRepairRoomList();
        }else{
            homeProgressAct.showEmpty(getResources().getDrawable(R.mipmap.no_evaluate),"暂无可报修房间号","");
        }

        // The adapter is created on both branches, so onClick can read its data source even when
        // no list was requested.
        initAdapter();
    }

    private void initAdapter() {
        // The null check means the RecyclerView is set up only once.
        if (mAdapter == null){
            mAdapter = new MeetingRoomAdapter(RepairRoomActivity.this);
            meeting_room_recyclerView.setLayoutManager(new LinearLayoutManager(RepairRoomActivity.this));
            meeting_room_recyclerView.setAdapter(mAdapter);
            meeting_room_recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RepairRoomActivity.this,PropertyActivity.class);
        Bundle bundle = new Bundle();
        // The whole list goes back, not only the selected room, so the caller must find the entry
        // whose select flag is set. The cast needs the adapter's list to be Serializable at run
        // time.
        bundle.putSerializable("RepairRoomActivity", (Serializable) mAdapter.getDataSource());
        intent.putExtras(bundle);
        // The result goes to whichever activity started this one for a result. The class named on
        // the intent does not decide where it is delivered.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResponse(Object object, int requstCode) {
        // The content view replaces the loading view before the type check, so the loading view is
        // hidden even when the response has another type.
        homeProgressAct.showContent();
        if (object instanceof PropertyRoomResponse){
            mResponse = (PropertyRoomResponse) object;
            // An empty or missing room list leaves the adapter as it was.
            if (!Utils.isCollectionEmpty(mResponse.getList())){
                // Every room whose id equals the earlier choice is flagged. If none matches, or no
                // earlier room was passed, the first room is flagged instead. For example, with
                // earlier id B and rooms A, B, C only B is selected; with earlier id D, A is
                // selected.
                if (repair_room != null){
                    boolean isExist = false;
                    for (PropertyRoom mRoom : mResponse.getList()){
                        if (mRoom.getId().equals(repair_room.getId())){
                            mRoom.setSelect(true);
                            isExist = true;
                        }
                    }
                    if (!isExist){
                        mResponse.getList().get(0).setSelect(true);
                    }
                }else{
                    mResponse.getList().get(0).setSelect(true);
                }
                mAdapter.updataSource(mResponse.getList());
            }
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int requstCode) {
        homeProgressAct.showContent();
        ToastUtil.show(RepairRoomActivity.this,error);
    }
}
