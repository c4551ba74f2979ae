/*
 * Builds form parameters for home page, unread mail, meeting-room rental, order state and payment
 * requests, then hands each set, with a path and the class the response should map to, to the
 * inherited doPost. Every method returns void, so results reach the caller only through whatever
 * the base class does with the response. Session-bound calls start from getDefaultParam, which
 * adds login_type and token from the inherited config, while the location and user calls read
 * MainApplication.mDbConfig directly. The two rental calls turn parallel start and end time lists
 * into a JSON array string, so those lists must be the same length.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;

import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.HomeBanner;
import com.taltevio.llt.consumer.model.HomeIncubatorList;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.HomePageModle;
import com.taltevio.llt.consumer.model.HomeResponse;
import com.taltevio.llt.consumer.model.IncubatorResponse;
import com.taltevio.llt.consumer.model.MailReadResponse;
import com.taltevio.llt.consumer.model.MeetingPackage;
import com.taltevio.llt.consumer.model.MeetingServiceResponse;
import com.taltevio.llt.consumer.model.PayModel;
import com.taltevio.llt.consumer.model.RentMeetingOrderResponse;
import com.taltevio.llt.consumer.model.RentMeetingResponse;
import com.taltevio.llt.consumer.model.RoomInfor;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ListenerBiz extends HttpBizBase {

	public ListenerBiz(Context context) {
		super(context);
	}

	/**
	 * Returns a new list on each call, so a caller can append its own pairs without affecting
	 * other requests; it holds login_type (user type as a decimal string), then token, both read
	 * from the inherited config.
	 */
	private List<NameValuePair> getDefaultParam(){
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("login_type", String.valueOf(config.getUser_type())));
		param.add(new BasicNameValuePair("token", config.getToken()));
		return param;
	}
	@Deprecated
	public void homeTitleBar() {
		doPost("/v_1_app/news/getIndex", HomeResponse.class, null);
	}

	public void getHomeBanner() {
		doPost("/v_1_app/banner/bannerList", HomeBanner[].class, null);
	}

	public void getHomeHotService() {
		doPost("/v_1_app/Consumer/getCategory", HomeModule[].class, null);
	}

	public void getHomeRecommendStation() {
		doPost("/v_1_app/index/recommendRoomList", RoomInfor[].class, null);
	}

	public void getHomeRecommendIncubatorStation() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// Coordinates come from MainApplication.mDbConfig as strings under user_ prefixed keys;
		// getHomeData sends the same values as plain longitude and latitude.
		param.add(new BasicNameValuePair("user_longitude", MainApplication.mDbConfig.getUser_longitude()));
		param.add(new BasicNameValuePair("user_latitude", MainApplication.mDbConfig.getUser_latitude()));
		doPost("/v_1_app/index/recommendIncubatorList", HomeIncubatorList[].class, param);
	}

	public void getHomeData(){
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// Identifies the user by id rather than by token, so getDefaultParam is not used here.
		param.add(new BasicNameValuePair("id", MainApplication.mDbConfig.getUserId()));
		param.add(new BasicNameValuePair("longitude", MainApplication.mDbConfig.getUser_longitude()));
		param.add(new BasicNameValuePair("latitude", MainApplication.mDbConfig.getUser_latitude()));
		doPost("/v_1_app/Consumer/getIndex", HomePageModle.class, param);
	}

	public void getAllIncubatorStation() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("user_longitude", MainApplication.mDbConfig.getUser_longitude()));
		param.add(new BasicNameValuePair("user_latitude", MainApplication.mDbConfig.getUser_latitude()));
		doPost("/v_1_app/index/getAllIncubatorList", HomeIncubatorList[].class, param);
	}

	public void getNoReadMail() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// mail_type is fixed at "0", the same value ServerListBiz.getMailCategoryList sends.
		param.add(new BasicNameValuePair("mail_type", "0"));
		param.add(new BasicNameValuePair("id", config.getUserId()));
		doPost("/v_1_app/Mail/noReadMailNums", MailReadResponse.class, param);
	}

	public void rentMeeting(List<String>START_TIMES,List<String>END_TIMES) {
		List<NameValuePair> params = getDefaultParam();

		try {
			// Pairs the i-th start with the i-th end: starts [a, b] and ends [c, d] give
			// [{start_time:a,end_time:c},{start_time:b,end_time:d}], sent as one string under
			// lease_date.
			JSONArray array = new JSONArray();
			for (int i = 0 ; i < START_TIMES.size() ; i++){
				JSONObject object = new JSONObject();
				object.put("start_time",START_TIMES.get(i));
				object.put("end_time",END_TIMES.get(i));
				array.put(object);
			}
			params.add(new BasicNameValuePair("lease_date",String.valueOf(array)));
		}catch (Exception e) {
			System.out.println(e.getMessage());
		}
		doPost("/v_1_app/Leasemeetingroom/meetingRoomList", RentMeetingResponse.class, params);
	}


	public void meetingService() {
		doPost("/v_1_app/Leasemeetingroom/getUsedMeetingRoomService", MeetingServiceResponse.class, getDefaultParam());
	}

	public void rentMeetingRoom(String ROOM_ID,List<MeetingPackage>packages ,List<String>START_TIMES,List<String>END_TIMES) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("room_id", ROOM_ID));

		try {
			// With null packages no room_service pair is sent at all, whereas an empty array is
			// sent when every count is "0".
			if(packages!=null){
				JSONArray array = new JSONArray();
				for (int i = 0 ; i < packages.size() ; i++){
					// Packages whose count is the string "0" are left out, so counts "2", "0", "1"
					// yield a two-entry room_service array; a null count throws and skips
					// everything after it in this try block, including lease_date.
					if (packages.get(i).getNum().equals("0")){
					}else{
						JSONObject object = new JSONObject();
						object.put("service_id",packages.get(i).getId());
						object.put("service_number",packages.get(i).getNum());
						array.put(object);
					}
				}
				params.add(new BasicNameValuePair("room_service",String.valueOf(array)));
			}

			JSONArray array = new JSONArray();
			for (int i = 0 ; i < START_TIMES.size() ; i++){
				JSONObject object = new JSONObject();
				object.put("start_time",START_TIMES.get(i));
				object.put("end_time",END_TIMES.get(i));
				array.put(object);
			}
			params.add(new BasicNameValuePair("lease_date",String.valueOf(array)));
		}catch (Exception e) {
			System.out.println(e.getMessage());
		}
		// Sent even when JSON building failed, carrying room_id and whatever pairs were added
		// before the exception.
		doPost("/v_1_app/Leasemeetingroom/addMeetingOrder", RentMeetingOrderResponse.class, params);
	}

	public void getLeaseDetail(){
		doPost("/v_1_app/Leasemeetingroom/incubatorInfo", IncubatorResponse.class, null);
	}

	public void cancelOrder(String orderId,String state){
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("order_id", orderId));
		params.add(new BasicNameValuePair("state", state));
		// Posts the same endpoint and keys as PropertyBiz.unsubscribeMeetingOrder, and the
		// response is mapped to Boolean.
		doPost("/v_1_app/Leasemeetingroom/changeOrderState", Boolean.class, params);
	}

	public void getWeixinPayOrderInfo(String ORDER_ID, String pay_method_id) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("order_id", ORDER_ID));
		params.add(new BasicNameValuePair("pay_method_id", pay_method_id));
		// The response is mapped straight to the imported PayReq, while the call below maps its
		// response to a plain String.
		doPost("/v_1_app/Wxpay/index", PayReq.class, params);
	}

	public void getZhifubaoPayOrderInfo(String ORDER_ID, String PAY_METHOD_ID) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("order_id", ORDER_ID));
		params.add(new BasicNameValuePair("pay_method_id", PAY_METHOD_ID));
		doPost("/v_1_app/Leasemeetingroom/getAliPayOrderInfo", String.class, params);
	}

	public void getPaymentList(String incubatorId){
		List<NameValuePair> params = getDefaultParam();
		// The incubator id goes under the key incubator, after the default login_type and token.
		params.add(new BasicNameValuePair("incubator",incubatorId));
		doPost("/v_1_app/index/showPaymentType", PayModel[].class, params);
	}

}
