/*
 * Screen for renting a meeting room. The launching intent supplies the chosen rent time, the
 * calendar selection map, the start and end time lists and the room list response. The user picks
 * a room from a single-choice dialog and can add value-added service packages chosen in
 * MeetingServiceActivity. The rent request is sent under request code 300, and its order response
 * opens PayOrderActivity. items_position indexes both roomList and the response's room list, which
 * match because roomList is built from that list in order. Which rows and buttons show depends on
 * whether DbConfig holds a company id.
 */
package com.taltevio.llt.consumer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.DbConfig;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.IncubatorResponse;
import com.taltevio.llt.consumer.model.MeetingPackage;
import com.taltevio.llt.consumer.model.MeetingRoom;
import com.taltevio.llt.consumer.model.RentMeetingOrderResponse;
import com.taltevio.llt.consumer.model.RentMeetingResponse;
import com.taltevio.llt.consumer.model.SerializableMap;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingRentActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
	private DbConfig mDbConfig;
	private ListenerBiz mListenerBiz;
	private RentMeetingOrderResponse mResponse;
	private RentMeetingResponse mDataResponse;
	private TextView tv_tittle;
	private ImageView meeting_img;
	private CommenItem meeting_time;
	private CommenItem meeting_area;
	private CommenItem meeting_room;
	private CommenItem meeting_people;
	private TextView meeting_desc_details;
	private CommenItem meeting_price;
	private TextView meeting_vip_price;
	private TextView meeting_price_unit;
	private CommenItem meeting_service;
	private Button meeting_rent;
	private Button meeting_consult;
	/**
	 * Index of the selected room, shared by roomList and mDataResponse.getList(). It starts at 0,
	 * so room 0 is preselected in the dialog.
	 */
	private int items_position=0;
	/**
	 * Room numbers copied in order from mDataResponse's list, so one dialog index selects both the
	 * label and the room.
	 */
	private String[] roomList;
    /**
     * Service packages returned by MeetingServiceActivity. It stays null until that screen
     * finishes with RESULT_OK, and it is passed to the rent call as it is.
     */
    private List<MeetingPackage> list;
    /**
     * Start time strings from the intent. The service check parses the first one as a
     * yyyyMMddHHmmss number.
     */
    private ArrayList<String> start_time;
    private ArrayList<String> end_time;
    /**
     * An empty rentTime blocks renting and opens the calendar without a preset.
     */
    private String rentTime;
    private SerializableMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_meeting);

    }

    @Override
    protected void findView() {
    	tv_tittle=(TextView)findViewById(R.id.tv_tittle);
    	meeting_img=(ImageView)findViewById(R.id.meeting_img);
    	meeting_time=(CommenItem)findViewById(R.id.meeting_time);
    	meeting_room=(CommenItem)findViewById(R.id.meeting_room);
    	meeting_people=(CommenItem)findViewById(R.id.meeting_people);
    	meeting_area=(CommenItem)findViewById(R.id.meeting_area);
    	meeting_desc_details=(TextView)findViewById(R.id.meeting_desc_details);
    	meeting_price=(CommenItem)findViewById(R.id.meeting_price);
    	meeting_vip_price=(TextView)findViewById(R.id.meeting_vip_price);
    	meeting_price_unit=(TextView)findViewById(R.id.meeting_price_unit);
    	meeting_service=(CommenItem)findViewById(R.id.meeting_service);
    	meeting_rent=(Button)findViewById(R.id.meeting_rent);
    	meeting_consult=(Button)findViewById(R.id.meeting_consult);
    }

    @Override
    protected void initialize() {
    	mDbConfig = new DbConfig(this);
		mListenerBiz = new ListenerBiz(this);
		mListenerBiz.setHttpListener(this);
		initView();
		initListener();
    	Bundle bundle = getIntent().getExtras();
    	if(bundle!=null) {
    		rentTime =(String) bundle.get("rentTime");
    		map =(SerializableMap)bundle.get("map");
    		mDataResponse = (RentMeetingResponse)bundle.getSerializable("data");
    		// A bundle is expected to carry "data". roomList is sized and filled from its room
    		// list.
    		roomList = new String [mDataResponse.getList().size()];
    		for(int i=0;i<mDataResponse.getList().size();i++) {
    			roomList[i] = mDataResponse.getList().get(i).getRoom_number();
    		}
    		start_time = bundle.getStringArrayList("start_time");
    		end_time = bundle.getStringArrayList("end_time");
    		meeting_service.setEnabled(true);
    	}
    }
    
    private void initView(){
    	tv_tittle.setText("租用会议室");
    	// With no company id the room row gets the arrow, and the date row and rent button are
    	// hidden. The consult button shows for every user type except 3.
    	if(TextUtils.isEmpty(mDbConfig.getCompany_id())) {
    		meeting_room.initView(true, true, "会议室房间号", null, 0, R.mipmap.next);
    		meeting_time.setVisibility(View.GONE);
    		meeting_rent.setVisibility(View.GONE);
    		meeting_consult.setVisibility(mDbConfig.getUser_type()==3?View.GONE:View.VISIBLE);
    	}else {
    		meeting_time.initView(true, true, "租用日期", null, 0, R.mipmap.next);
    		meeting_room.setRightAndLeftText("会议室房间号", null);
    		meeting_time.setVisibility(View.VISIBLE);
    		meeting_rent.setVisibility(View.VISIBLE);
    		meeting_consult.setVisibility(View.GONE);
    	}
    	meeting_people.setOnlyText("容纳人数", null);
    	meeting_area.setOnlyText("会议室面积", null);
    	meeting_price.initView(true, true, "市场价格", null, 0, 0);
    	meeting_service.initView(true, true, "增值服务(需提前一天预约)", null, 0, R.mipmap.next);
    	meeting_service.setEnabled(false);
    }
    
    private void initListener() {
    	meeting_time.setOnClickListener(this);
    	meeting_room.setOnClickListener(this);
    	meeting_service.setOnClickListener(this);
    	meeting_rent.setOnClickListener(this);
    	meeting_consult.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.meeting_consult:
			// Only user type 0 is sent to login. Other types get no action.
			if(mDbConfig.getUser_type()==0) {
				startIntent(LoginActiviy.class);
			}
			break;
		case R.id.meeting_rent:
			// Checks run in order: first the time, then the room. meeting_room's right text is
			// filled only by updataMessage.
			if(TextUtils.isEmpty(rentTime)) {
				ToastUtil.show(this, "请选择租用会议室时间");
			}else if(meeting_room.isEmptyRightText()) {
				ToastUtil.show(this, "请选择租用会议室房间号");
			}else {
				showMyProgressDialog(false);
				// Code 300 routes the reply in onResponse to PayOrderActivity.
				mListenerBiz.addRequestCode(300);
				mListenerBiz.rentMeetingRoom(mDataResponse.getList().get(items_position).getId()
						,list,start_time,end_time);
			}
			break;
		case R.id.meeting_room:
			if(roomList==null||roomList.length==0) {
				return;
			}else {
				new AlertDialog.Builder(this)
				.setSingleChoiceItems(roomList,items_position,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								items_position = which;
								updataMessage();
								dialog.dismiss();
							}
						}).create().show();
				// Runs as soon as the dialog opens, so the row shows the currently checked room
				// (index 0 at first) even if the user closes the dialog without choosing.
				updataMessage();
			}
			break;
		case R.id.meeting_service:
			// mDataResponse comes from the intent, not from a room pick, so this toast shows only
			// when no data arrived.
			if(mDataResponse!=null) {
				// Both tomorrow-at-this-time and start_time.get(0) are 14-digit yyyyMMddHHmmss
				// numbers, so numeric order matches time order. A positive difference means the
				// meeting starts more than 24 hours from now.
				long timeStamp = System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS;
				Date date = new Date(timeStamp);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String str_time = sdf.format(date);
				long currentTimeStamp = Long.parseLong(str_time);
				long former = Long.parseLong(start_time.get(0));
				if(former-currentTimeStamp>0) {
					Intent intent =new Intent(this,MeetingServiceActivity.class);
					intent.putExtra("meetingServiceList", (Serializable)list);
					startActivityForResult(intent, 100);
				}else {
					ToastUtil.show(this, "增值服务需要提前24小时预订");
				}
			}else {
				ToastUtil.show(this, "请选择会议室房间号");
			}
			break;
		case R.id.meeting_time:
			// Passing the earlier rentTime and map back lets the calendar show the previous
			// selection.
			if(!TextUtils.isEmpty(rentTime)) {
				Bundle extras = new Bundle();
				extras.putString("rentTime", rentTime);
				extras.putSerializable("map", map);
				startIntent(CalenderActivity.class,extras);
			}else {
				startIntent(CalenderActivity.class);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fills the room, capacity, area, description and price rows from the room at items_position,
	 * and enables the service row.
	 */
	private void updataMessage(){
		MeetingRoom meetingRoom = mDataResponse.getList().get(items_position);
		meeting_room.setRightAndLeftText("会议室房间号", roomList[items_position]);
		meeting_people.setOnlyText("容纳人数",meetingRoom.getRoom_headcount());
		meeting_area.setOnlyText("会议室面积", meetingRoom.getRoom_area());
		meeting_desc_details.setVisibility(View.VISIBLE);
		meeting_desc_details.setText(meetingRoom.getRoom_remark());
		// The "市场价格" row shows the market price, and meeting_vip_price the member price.
		meeting_price.initView(true, true, "市场价格", meetingRoom.getRoom_price_market()
				, 0, 0);
		meeting_vip_price.setText(meetingRoom.getRoom_price_member());
		meeting_price_unit.setVisibility(View.VISIBLE);
		meeting_service.setEnabled(true);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Only RESULT_OK replaces list. Backing out keeps the earlier selection.
                if (resultCode == RESULT_OK) {
                    list= (List<MeetingPackage>) data.getSerializableExtra("meetingPackageList");
                }
                break;
            default:

                break;
        }
    }

	@Override
	public void onResponse(Object data, int requestCode) {
		dismissMyProgressDialog();
		switch (requestCode) {
		case 300:
			if(data instanceof RentMeetingOrderResponse) {
				mResponse = (RentMeetingOrderResponse)data;
				Bundle extra = new Bundle();
				extra.putSerializable("order", mResponse);
				startIntent(PayOrderActivity.class,extra);
			}
			break;
		case 301:
			// Code 301 shows an IncubatorResponse in a description dialog.
			if(data instanceof IncubatorResponse) {
				IncubatorResponse incubatorResponse = (IncubatorResponse)data ;
				ShowDescDialog.showDescDialog(MeetingRentActivity.this,incubatorResponse);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		dismissMyProgressDialog();
		ToastUtils.showLongTost(this, error);
	}

	@Override
	protected void onReceiveBroadcast(int action, Bundle bundle) {
		// After login, initView reapplies the layout for the new company id and user type. It also
		// disables meeting_service again.
		if(action==Constants.BROADCASE_INTENT_LOGIN_SUCCESS) {
			initView();
		}
	}
}
