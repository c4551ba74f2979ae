/*
 * Issues service-catalogue, news, mail, company, evaluation and service-message requests, each
 * building its own name-value list and passing it, with a path and response class, to the
 * inherited doPost. Calls that need the user mostly read its id from MainApplication.mDbConfig,
 * while getServiceCall takes it as an argument. Paging keys differ by endpoint: page with
 * page_count in most calls, page_size in getServiceCompanyList, and a page_count fixed at 10 in
 * getMailList.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.EvaluatorListModle;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.IncubatorEnterpriseModle;
import com.taltevio.llt.consumer.model.MailCenterModle;
import com.taltevio.llt.consumer.model.MailModle;
import com.taltevio.llt.consumer.model.MessageChatResponse;
import com.taltevio.llt.consumer.model.NewsListModle;
import com.taltevio.llt.consumer.model.ServerList;
import com.taltevio.llt.consumer.model.ServiceCompany;
import com.taltevio.llt.consumer.model.ServicePackage;
import com.taltevio.llt.consumer.model.ServicePackageList;
import com.taltevio.llt.consumer.model.SubServerList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServerListBiz extends HttpBizBase {

    public ServerListBiz(Context context) { super(context); }

    public void getServiceCategoryPackageList(int PAGE, int PAGE_COUNT) {
        // Page numbers go out as decimal strings, and the response is mapped to an array of
        // ServicePackageList.
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("page", "" + PAGE));
        param.add(new BasicNameValuePair("page_count", "" + PAGE_COUNT));
        doPost("/v_1_app/service/serviceCategoryPackageList", ServicePackageList[].class, param);
    }

    public void getNewestVersion() {
        doPost("/v_1_app/news/getCategory", ServerList.class, null);
    }

    public void getAllServicesList() {
        doPost("/v_1_app/service/getAllServiceCategoryList", HomeModule[].class, null);
    }

    public void getSubServerList(String Id, int PAGE, int PAGE_COUNT) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("page", "" + PAGE));
        param.add(new BasicNameValuePair("page_count", "" + PAGE_COUNT));
        param.add(new BasicNameValuePair("category_id", Id));
        doPost("/v_1_app/news/getServiceCategoryList", SubServerList.class, param);
    }

    public void getIncubatorEnterpriseList(int PAGE, int PAGE_COUNT) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("page", "" + PAGE));
        param.add(new BasicNameValuePair("page_count", "" + PAGE_COUNT));
        doPost("/v_1_app/Company/getCompanyList", IncubatorEnterpriseModle.class, param);
    }

    public void getEvaluateList(int PAGE, int PAGE_COUNT) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("page", "" + PAGE));
        param.add(new BasicNameValuePair("page_count", "" + PAGE_COUNT));
        // Shares the getCommentList endpoint with PropertyBiz.getPropertyRepairEvaluateList, but
        // sends paging pairs and only member_id, with no room or company.
        param.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        doPost("/v_1_app/Maintain/getCommentList", EvaluatorListModle.class, param);
    }

    /**
     * A value matching one of the three fixed category titles is replaced by "1", "2" or "3": the
     * second title becomes "2", and any other value, such as an id that is already numeric, is
     * sent unchanged. A null Id throws at the first equals, before any request is made.
     */
    public void getNewsList(String Id, int PAGE, int PAGE_COUNT) {

        // Category titles are mapped to their numeric news type
        if (Id.equals("扶持政策")) {
            Id = "1";
        }
        if (Id.equals("新闻动态")) {
            Id = "2";
        }
        if (Id.equals("活动通知")) {
            Id = "3";
        }

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("page", "" + PAGE));
        param.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        param.add(new BasicNameValuePair("page_count", "" + PAGE_COUNT));
        // The mapped Id is sent under type, not under id.
        param.add(new BasicNameValuePair("type", Id));
        doPost("/v_1_app/News/getNewsList", NewsListModle.class, param);
    }

    public void getMailList(int PAGE, String type_id) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("page", "" + PAGE));
        // page_count is fixed at 10, so callers choose only the page.
        param.add(new BasicNameValuePair("page_count", "" + 10));
        param.add(new BasicNameValuePair("id", MainApplication.mDbConfig.getUserId()));
        // news_type is added only when type_id is neither null nor empty; otherwise the request
        // carries no type pair.
        if (!TextUtils.isEmpty(type_id)) {
            param.add(new BasicNameValuePair("news_type", type_id));
        }
        doPost("/v_1_app/Consumer/getMessage", MailModle.class, param);
    }

    public void getMailCategoryList() {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("id", MainApplication.mDbConfig.getUserId()));
        param.add(new BasicNameValuePair("mail_type", "0"));
        doPost("/v_1_app/Mail/list", MailModle.class, param);
    }

    public void getNewstype() {
        // Passes an empty list rather than null, the only method in this class to do so.
        doPost("/v_1_app/Consumer/getNewsTypes", MailModle.class, new ArrayList<NameValuePair>());
    }

    public void getMessageCenterList() {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        // Only the stored user id is sent, as member_id.
        doPost("/v_1_app/ServiceMemberMessage/getMessageCenterList", MailCenterModle.class, param);
    }

    public void getServicePackage(String id) {
        List<NameValuePair> param = new ArrayList<>();
        // String.valueOf on a String returns it as is, or the text "null" for a null id.
        param.add(new BasicNameValuePair("id", String.valueOf(id)));
        doPost("/v_1_app/service/servicePackage", ServicePackage[].class, param);
    }

    public void getServiceCompanyList(String id, int page, int pageSize) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("page", "" + page));
        // This endpoint takes page_size where the others take page_count.
        param.add(new BasicNameValuePair("page_size", "" + pageSize));
        param.add(new BasicNameValuePair("id", id));
        doPost("/v_1_app/service/packageServiceContent", ServiceCompany[].class, param);
    }

    @Deprecated
    public void getDeclareIfo() {
        doPost("/v_1_app/index/declareInfo", String.class, null);
    }

    public void getServiceCall(String memberId, String id) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // Unlike the other calls here, the member id comes from the caller; prefixing "" turns a
        // null argument into the text "null".
        param.add(new BasicNameValuePair("member_id", "" + memberId));
        param.add(new BasicNameValuePair("service_category_content_id", "" + id));
        doPost("/v_1_app/service/serviceCall", Boolean.class, param);
    }

    /**
     * pageCount is already a String and is sent as given, while page is converted from int.
     */
    public void getMessageDetail(int page, String pageCount,String serviceContentId) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("page", "" + page));
        param.add(new BasicNameValuePair("service_content_id", "" + serviceContentId));
        param.add(new BasicNameValuePair("page_count", "" + pageCount));
        param.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        doPost("/v_1_app/ServiceMemberMessage/getServiceMemberMessageDetail", MessageChatResponse.class, param);
    }

    public void commitMessage(String service_content_id, String ID, String CONTENT) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // Both service_content_id and service_category_content_id are sent, from separate
        // arguments, with the stored user id as member_id and CONTENT as message.
        param.add(new BasicNameValuePair("service_content_id", service_content_id));
        param.add(new BasicNameValuePair("member_id", MainApplication.mDbConfig.getUserId()));
        param.add(new BasicNameValuePair("service_category_content_id", ID));
        param.add(new BasicNameValuePair("message", CONTENT));
        doPost("/v_1_app/ServiceMemberMessage/ServiceMemberMessageAdd", Boolean.class, param);
    }
}
