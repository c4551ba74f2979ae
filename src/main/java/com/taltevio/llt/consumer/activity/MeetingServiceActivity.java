/*
 * Lists the value-added service packages fetched by meetingService() as an expandable list. Each
 * package is a group and its child services are the children. Quantities chosen earlier, passed in
 * as "meetingServiceList", are copied onto packages with matching ids. The consult button returns
 * the adapter's data to the caller as "meetingPackageList" under RESULT_OK. If loading fails or
 * returns nothing, an empty-state view is shown instead.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.MyBaseExpandableListAdapter;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.model.MeetingPackage;
import com.taltevio.llt.consumer.model.MeetingServiceItem;
import com.taltevio.llt.consumer.model.MeetingServiceResponse;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingServiceActivity extends BaseActivity implements OnHttpListener,View.OnClickListener {
	private ListenerBiz mListenerBiz;
	private MeetingServiceResponse mResponse;
	private TextView tv_tittle;
	private RelativeLayout content_layout;
	private RelativeLayout not_available;
	private ImageView img_icon;
	private TextView tev_content;
	private ExpandableListView expandlist;
	private Button meeting_service_consult;
	private MyBaseExpandableListAdapter myAdapter;
    /**
     * Groups in response order. childData keys are the same group indexes.
     */
    private List<MeetingPackage> groupData;
    private Map<Integer,List<MeetingServiceItem>> childData;

    /**
     * Earlier selection from the caller. It may be null or empty.
     */
    private List<MeetingPackage> meetingServiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
    	setContentView(R.layout.activity_meeting_service);
    	
    }

    @Override
    protected void findView() {
    	tv_tittle=(TextView)findViewById(R.id.tv_tittle);
    	content_layout=(RelativeLayout)findViewById(R.id.content_layout);
    	not_available=(RelativeLayout)findViewById(R.id.not_available);
    	tev_content=(TextView)findViewById(R.id.tev_content);
    	img_icon=(ImageView)findViewById(R.id.img_icon);
    	expandlist=(ExpandableListView)findViewById(R.id.expandlist);
    	meeting_service_consult=(Button)findViewById(R.id.meeting_service_consult);
    	meeting_service_consult.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    	tv_tittle.setText("增值服务");
        Intent intent = getIntent();
        if(intent!=null){
            meetingServiceList = (List<MeetingPackage>) intent.getSerializableExtra("meetingServiceList");
        }
        
        mListenerBiz = new ListenerBiz(this);
        mListenerBiz.setHttpListener(this);
        // The dialog is dismissed in onResponse or in onFailure.
        showMyProgressDialog(false);
        mListenerBiz.meetingService();
    }

    private void initDatas() {

        groupData = new ArrayList<MeetingPackage>();
        childData = new HashMap<Integer, List<MeetingServiceItem>>();
        for (int i = 0; i <mResponse.getList().size(); i++) {
            // Each package resets to "0" and then takes the num of any previous entry with the
            // same id, with the last match winning. Example: response ids A and B, previous list
            // holds B with num "2", giving A "0" and B "2".
            mResponse.getList().get(i).setNum("0");
            if(!Utils.isCollectionEmpty(meetingServiceList)){

                for (int j = 0; j < meetingServiceList.size(); j++) {
                    if(mResponse.getList().get(i).getId().equals(meetingServiceList.get(j).getId())){
                        mResponse.getList().get(i).setNum(meetingServiceList.get(j).getNum());
                    }
                }
            }
            
            groupData.add(mResponse.getList().get(i));
            List<MeetingServiceItem> mplist = new ArrayList<MeetingServiceItem>();
            for (int j = 0; j <mResponse.getList().get(i).getChild_service().size(); j++) {
            	mplist.add(mResponse.getList().get(i).getChild_service().get(j));
            }
            childData.put(i,mplist);
        }
        myAdapter = new MyBaseExpandableListAdapter(this,groupData,childData);
        expandlist.setGroupIndicator(null);
        expandlist.setAdapter(myAdapter);
        // Group 0 exists because initDatas runs only for a non-empty list.
        expandlist.expandGroup(0);
    }

	@Override
	public void onResponse(Object data, int requestCode) {
		dismissMyProgressDialog();
		if(data instanceof MeetingServiceResponse) {
			mResponse = (MeetingServiceResponse)data;
			content_layout.setVisibility(View.VISIBLE);
			if(!Utils.isCollectionEmpty(mResponse.getList())) {
				initDatas();
			}else {
				not_available.setVisibility(View.VISIBLE);
				img_icon.setBackgroundResource(R.mipmap.not_available_activity);
				tev_content.setText("暂无增值服务");
			}
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		dismissMyProgressDialog();
		// Failure shows the same empty state as an empty list. content_layout is not made visible
		// here.
		not_available.setVisibility(View.VISIBLE);
		img_icon.setBackgroundResource(R.mipmap.not_available_activity);
		tev_content.setText("暂无增值服务");
		ToastUtil.show(this,error);
	}

	@Override
	public void onClick(View v) {
		// No adapter when the service list failed to load or was empty
		List<MeetingPackage> list = myAdapter == null ? null : myAdapter.getDataSource();
		// Any click returns RESULT_OK, even with a null list. MeetingRentActivity then stores that
		// null as its package list.
		Intent result = new Intent();
		result.putExtra("meetingPackageList", (Serializable)list);
		setResult(RESULT_OK, result);
		finish();
	}

}
