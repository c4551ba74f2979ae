/*
 * Requests one page of room listings filtered by type, price and orientation, posting the filters
 * with a fixed status of "2" to the inherited doPost.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;

import com.taltevio.llt.consumer.model.RoomInforResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RoomInforBiz extends HttpBizBase {

	public RoomInforBiz(Context context) {
		super(context);
	}
	/**
	 * Builds a new list holding login_type and token from the inherited config.
	 */
	private List<NameValuePair> getDefaultParam(){
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("login_type", String.valueOf(config.getUser_type())));
		param.add(new BasicNameValuePair("token", config.getToken()));
		return param;
	}
	public void getRoonInforList(String TYPE, String PRICE, String ORIENTATION, int PAGE) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", TYPE));
		params.add(new BasicNameValuePair("price", PRICE));
		params.add(new BasicNameValuePair("orientation", ORIENTATION));
		// PAGE is converted with String.valueOf, and status is always "2" whatever filters are
		// given.
		params.add(new BasicNameValuePair("page", String.valueOf(PAGE)));
		params.add(new BasicNameValuePair("status", "2"));
		doPost("/v_1_app/mansionroom/list", RoomInforResponse.class, params);
	}

}
