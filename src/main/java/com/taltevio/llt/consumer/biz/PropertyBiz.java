/*
 * Sends repair, feedback and meeting-order requests by building a fresh list of name-value pairs
 * in each method and passing it, with a path and response class, to the inherited doPost. Unlike
 * ListenerBiz, no shared parameter helper is used: company_id, member_id, login_type and token are
 * each read from MainApplication.mDbConfig inside the method that needs them. getNewBiz returns an
 * instance whose listener is already attached, so a caller can issue a request on it right away.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;

import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.EvaluatorListModle;
import com.taltevio.llt.consumer.model.ListBean;
import com.taltevio.llt.consumer.model.MeetingOrderDetail;
import com.taltevio.llt.consumer.model.MeetingOrderList;
import com.taltevio.llt.consumer.model.PropertyRepairListItem;
import com.taltevio.llt.consumer.model.PropertyRoomResponse;
import com.kanguo.library.http.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyBiz extends HttpBizBase {

    public PropertyBiz(Context context) {
        super(context);
    }

    public static PropertyBiz getNewBiz(Context context, OnHttpListener listener) {
        PropertyBiz biz = new PropertyBiz(context);
        biz.setHttpListener(listener);
        return biz;
    }

    public void submitPropertyRepairEvaluate(String id, int serviceNum, int qualityNum, int attitudeNum) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        // The three scores go into one JSON object sent as a string under score; quality is added
        // as a string and the other two as numbers, so scores 4, 5, 3 give quality "4", attitude
        // 5, service 3.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("quality", "" + qualityNum);
            jsonObject.put("attitude", attitudeNum);
            jsonObject.put("service", serviceNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("score", String.valueOf(jsonObject)));
        doPost("/v_1_app/maintain/maintainComment", Boolean.class, params);
    }

    public void getPropertyRepairList(String uid, int page, int pagecount) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Scoped by the stored company_id; page and page_count are sent as decimal strings.
        params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
        params.add(new BasicNameValuePair("page", page + ""));
        params.add(new BasicNameValuePair("page_count", pagecount + ""));
        doPost("/v_1_app/maintain/maintainList", PropertyRepairListItem.class, params);
    }

    public void getMaintainDetail(String maintainId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
        // The key is spelled maintion_id; appending "" turns a null id into the text "null".
        params.add(new BasicNameValuePair("maintion_id", maintainId + ""));
        doPost("/v_1_app/Maintain/getMaintainDetail", ListBean.class, params);
    }

/*************MEETING ROOM RELEATED API*******************/
    public void getMeetingOrderList(int page, int pageCount) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // login_type and token are added by hand here, the same pairs ListenerBiz's
        // getDefaultParam builds, with the paging pairs between them.
        params.add(new BasicNameValuePair("login_type", String.valueOf(MainApplication.mDbConfig.getUser_type())));
        params.add(new BasicNameValuePair("page", page + ""));
        params.add(new BasicNameValuePair("page_count", pageCount + ""));
        params.add(new BasicNameValuePair("token", MainApplication.mDbConfig.getToken()));
        doPost("/v_1_app/Leasemeetingroom/orderList", MeetingOrderList.class, params);
    }
/*************MEETING ROOM RELEATED API*******************/

    public void propertyRepair(String id, String content) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The room id is sent as mansion_room_id beside the member and company read from the
        // stored config.
        params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        params.add(new BasicNameValuePair("mansion_room_id", id));
        params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
        params.add(new BasicNameValuePair("maintain_content", content));
        doPost("/v_1_app/maintain/maintainAdd", Boolean.class, params);
    }

    /**
     * Loads the evaluation list from getCommentList, the endpoint ServerListBiz.getEvaluateList
     * uses.
     */
    public void getPropertyRepairEvaluateList(String maintainId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        // The maintainId argument is sent as mansion_room_id, and no paging pairs are added,
        // unlike in getEvaluateList.
        params.add(new BasicNameValuePair("mansion_room_id", maintainId))
        ;
        params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
        doPost("/v_1_app/Maintain/getCommentList", EvaluatorListModle.class, params);
    }

    public void propertyRepairRoomList() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("company_id", MainApplication.mDbConfig.getCompany_id()));
        doPost("/v_1_app/maintain/getCompanyRoom", PropertyRoomResponse.class, params);
    }

    public void submitSuggestAndFeedBack(String content) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Feedback is tied to the stored user id as member_id; no token is sent.
        params.add(new BasicNameValuePair("feedback_content", content));
        params.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        doPost("/v_1_app/News/addFeedback", Boolean.class, params);
    }

    public void getMeetingOrderDetail(String id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("order_id", id));
        params.add(new BasicNameValuePair("login_type", String.valueOf(MainApplication.mDbConfig.getUser_type())));
        // login_type and token accompany the order id, as in the other meeting-order calls.
        params.add(new BasicNameValuePair("token", MainApplication.mDbConfig.getToken()));
        doPost("/v_1_app/Leasemeetingroom/orderInfo", MeetingOrderDetail.class, params);
    }

    public void unsubscribeMeetingOrder(String orderId, String state) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("order_id", orderId));
        params.add(new BasicNameValuePair("login_type", String.valueOf(MainApplication.mDbConfig.getUser_type())));
        params.add(new BasicNameValuePair("token", MainApplication.mDbConfig.getToken()));
        params.add(new BasicNameValuePair("state", state));
        // Same endpoint and keys as ListenerBiz.cancelOrder; the state value is passed through
        // unchanged, so its meaning is set by the caller and the server.
        doPost("/v_1_app/Leasemeetingroom/changeOrderState", Boolean.class, params);
    }



}
