/*
 * Shows the details of a leasable office or workstation, passed in the intent as the serializable
 * extra room_details, and offers a consult button. initData fills the rows and switches on the
 * mansion type: 办公室 shows area and orientation, anything else shows the workstation number and
 * hides orientation. The consult button appears only while the user has no company id. Tapping it
 * opens login for user type 0, or for type 3 requests lease details through ListenerBiz and shows
 * them in a dialog; a login-success broadcast runs initData again.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.IncubatorResponse;
import com.taltevio.llt.consumer.model.RoomInfor;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

/**
 *租赁详情  办公室
 *
 * 
 *
 */

public class OfficeTableDetailActivity extends BaseActivity implements View.OnClickListener, OnHttpListener{

	private TextView tv_tittle;
	private CommenItem table_floor;
	private CommenItem table_floor_num;
	private CommenItem table_floor_ceng;
	private CommenItem table_floor_room;
	private CommenItem table_floor_officeNum;
	private CommenItem table_floor_oritention;
	private CommenItem table_floor_officePrice;
	private Button table_floor_consult;//服务咨询
	/**
	 * Stays null when the intent has no extras; initData reads it without a check.
	 */
	private RoomInfor room_details;
	private ListenerBiz mListenerBiz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String TAG) {
		setContentView(R.layout.activity_office_table);
	}

	@Override
	protected void findView() {
		tv_tittle=(TextView) findViewById(R.id.tv_tittle);
		table_floor=(CommenItem) findViewById(R.id.table_floor);
		table_floor_num=(CommenItem) findViewById(R.id.table_floor_num);
		table_floor_ceng=(CommenItem) findViewById(R.id.table_floor_ceng);
		table_floor_room=(CommenItem) findViewById(R.id.table_floor_room);
		table_floor_officeNum=(CommenItem) findViewById(R.id.table_floor_officeNum);
		table_floor_oritention=(CommenItem) findViewById(R.id.table_floor_oritention);
		table_floor_officePrice=(CommenItem) findViewById(R.id.table_floor_officePrice);
		table_floor_consult=(Button) findViewById(R.id.table_floor_consult);
		table_floor_consult.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle=getIntent().getExtras();
		// The rows are filled only when extras are present; otherwise they keep their layout
		// defaults.
		if(bundle!=null){
			room_details=(RoomInfor) bundle.getSerializable("room_details");
			initData();
		}
		// Created after initData because only onClick uses it.
		mListenerBiz=new ListenerBiz(this);
		mListenerBiz.setHttpListener(this);
	}
	private void initData() {
		tv_tittle.setText(room_details.getMansion_type()+"详情");
		table_floor.setOnlyText("楼宇", room_details.getMansion_name());
		table_floor_num.setOnlyText("楼号", room_details.getMansion_no_name());
		table_floor_ceng.setOnlyText("楼层", room_details.getMansion_floor_name());
		table_floor_room.setOnlyText("门牌号", room_details.getMansion_room_doorplate());
		// The mansion type must be non-null, since equals is called on it.
		if(room_details.getMansion_type().equals("办公室")){
			table_floor_officeNum.setOnlyText("面积", room_details.getMansion_room_area()+"m\u00B2");
			table_floor_oritention.setOnlyText("朝向", room_details.getMansion_room_orientation());
		}else {
			table_floor_officeNum.setOnlyText("工位号", room_details.getMansion_room_position_no());
			table_floor_oritention.setVisibility(View.GONE);
		}
		table_floor_officePrice.setRightTextColor(R.color.color_title_bg);
		table_floor_officePrice.setOnlyText("单价", room_details.getMansion_room_price_day()+"元m\u00B2/天");
		// The consult button is shown only when no company id is stored.
		if(TextUtils.isEmpty(MainApplication.mDbConfig.getCompany_id())){
			table_floor_consult.setVisibility(View.VISIBLE);
		}else {
			table_floor_consult.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		// User type 0 is sent to login and type 3 sends request 301; taps from any other type do
		// nothing.
		if(MainApplication.mDbConfig.getUser_type() == 0){
			startIntent(LoginActiviy.class);
		}else if(MainApplication.mDbConfig.getUser_type() == 3){
			mListenerBiz.addRequestCode(301);
			// The progress dialog opened here is closed in both onResponse and onFailure.
			showMyProgressDialog(false);
			mListenerBiz.getLeaseDetail();
		}
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		dismissMyProgressDialog();
		// Only an IncubatorResponse opens the description dialog; any other reply just closes the
		// progress dialog.
		if(result instanceof IncubatorResponse){
			IncubatorResponse mResponse=(IncubatorResponse) result;
			ShowDescDialog.showDescDialog(OfficeTableDetailActivity.this, mResponse);
		}	
	}

	@Override
	public void onFailure(String errorMsg, int code, int requestCode) {
		dismissMyProgressDialog();
		ToastUtils.showLongTost(OfficeTableDetailActivity.this, errorMsg);
	}
	
	@Override
	protected void onReceiveBroadcast(int type, Bundle extras) {
		switch (type) {
		// After login the company id may have changed, so initData is run again to update the
		// consult button; this requires room_details to have been set from extras.
		case Constants.BROADCASE_INTENT_LOGIN_SUCCESS:
			initData();
			break;
		}
	}
}
