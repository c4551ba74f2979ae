/*
 * Fetches one page of service messages for a member through the inherited doPost.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;

import com.taltevio.llt.consumer.model.ChatListItem;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServerFeedbackBiz extends HttpBizBase {

	public ServerFeedbackBiz(Context context) {
		super(context);
	}

	/**
	 * Creates an instance and attaches the listener before returning it, the same factory pattern
	 * PropertyBiz uses.
	 */
	public static ServerFeedbackBiz getNewBiz(Context context,OnHttpListener listener){
		ServerFeedbackBiz biz = new ServerFeedbackBiz(context);
		biz.setHttpListener(listener);
		return biz;
	}
	public void getServerFeedbackList(String ID, int PAGE, int PAGE_COUNT) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The member id is passed in by the caller rather than read from
		// MainApplication.mDbConfig; page and page_count become decimal strings.
		params.add(new BasicNameValuePair("member_id", ID));
		params.add(new BasicNameValuePair("page", PAGE + ""));
		params.add(new BasicNameValuePair("page_count", PAGE_COUNT + ""));
		doPost("/v_1_app/ServiceMemberMessage/ServiceMemberMessageList", ChatListItem.class, params);
	}
}
