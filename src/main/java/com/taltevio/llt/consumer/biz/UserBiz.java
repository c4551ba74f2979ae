/*
 * Sends the consumer app's account and shop requests to the backend: each method builds form
 * fields and passes an endpoint path, a response class and the field list to doPost inherited from
 * HttpBizBase. Session values such as token, login type, user id, device id and the user's
 * coordinates are not passed in by callers but read from a DbConfig built with the same Context.
 * Every method returns void and none reads a reply here, so results must be picked up through
 * whatever HttpBizBase does with them. The avatar upload is the one exception to the doPost path:
 * it builds a multipart body and calls the HTTP manager's upload method directly.
 */
package com.taltevio.llt.consumer.biz;

import android.content.Context;
import android.text.TextUtils;

import com.taltevio.llt.consumer.model.ServiceMobile;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.model.ShopModelList;
import com.taltevio.llt.consumer.model.UserResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 业务:用户相关业务
 * <p>
 */
public class UserBiz extends HttpBizBase {
    /**
     * Source of all stored session and location values; its getters are called each time a request
     * is built, so changes saved between two calls show up in the second request.
     */
    DbConfig mDbConfig;

    public UserBiz(Context context) {
        super(context);
        mDbConfig = new DbConfig(context);
    }

    /**
     * Mobile-and-code login against the Consumer endpoint; unlike the name-and-password overload
     * it also sends the stored longitude and latitude. The parameter order (name, mobile,
     * loginType, code) differs from the order the fields are added, so callers must not go by
     * field order.
     */
    public void login(String name, String mobile, int loginType, String code) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("name", name));
        postValues.add(new BasicNameValuePair("code", code));
        postValues.add(new BasicNameValuePair("login_type", loginType + ""));
        postValues.add(new BasicNameValuePair("mobile", mobile));
        postValues.add(new BasicNameValuePair("device_id", mDbConfig.getDeviceId()));
        // The device fields are sent as fixed strings equal to their own key names, and ip and
        // source_type as fixed strings, so they do not vary by device.
        postValues.add(new BasicNameValuePair("phone_model", "phone_model"));
        postValues.add(new BasicNameValuePair("app_name", "app_name"));
        postValues.add(new BasicNameValuePair("app_version", "app_version"));
        postValues.add(new BasicNameValuePair("phone_edition", "phone_edition"));
        postValues.add(new BasicNameValuePair("ip", "1"));
        postValues.add(new BasicNameValuePair("source_type", "1"));
        postValues.add(new BasicNameValuePair("longitude", mDbConfig.getUser_longitude()));
        postValues.add(new BasicNameValuePair("latitude", mDbConfig.getUser_latitude()));
        doPost("/v_1_app/Consumer/login", UserResponse.class, postValues);
    }

    /**
     * Member-name and password login, picked by the three-argument signature; it posts to the
     * member endpoint and sends no coordinates.
     */
    public void login(String user_name, String psd, int loginTpye) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("member_name", user_name));
        postValues.add(new BasicNameValuePair("login_type", loginTpye + ""));
        postValues.add(new BasicNameValuePair("device_id", mDbConfig.getDeviceId()));
        postValues.add(new BasicNameValuePair("password", psd));
        postValues.add(new BasicNameValuePair("phone_model", "phone_model"));
        postValues.add(new BasicNameValuePair("app_name", "app_name"));
        postValues.add(new BasicNameValuePair("app_version", "app_version"));
        postValues.add(new BasicNameValuePair("phone_edition", "phone_edition"));
        postValues.add(new BasicNameValuePair("ip", "1"));
        postValues.add(new BasicNameValuePair("source_type", "1"));
        doPost("/v_1_app/member/login", UserResponse.class, postValues);
    }

    // Builds the feedback parameters but sends no request.
    public void sendFeedBack(String contect, String name) {
        List<BasicNameValuePair> request = new ArrayList<BasicNameValuePair>();
        request.add(new BasicNameValuePair("phone", contect));
        request.add(new BasicNameValuePair("text", name));
    }

    /**
     * The new password comes first and the old one second, the reverse of the order the fields are
     * sent in; swapping the arguments at a call site would still compile.
     */
    public void changePassword(String new_pwd, String old_pwd) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("login_type", mDbConfig.getLogType() + ""));
        postValues.add(new BasicNameValuePair("token", mDbConfig.getToken()));
        postValues.add(new BasicNameValuePair("old_password", old_pwd));
        postValues.add(new BasicNameValuePair("new_password", new_pwd));
        // The same new value fills both new_password and repeat_password, so callers never collect
        // a repeat.
        postValues.add(new BasicNameValuePair("repeat_password", new_pwd));
        doPost("/v_1_app/index/modifyPassword", Boolean.class, postValues);
    }

    /**
     * Name and sex are each left out when null or empty (TextUtils.isEmpty covers both), so a
     * caller can change one alone. For example changeNmae("", "1") sends only login_type, token,
     * id and sex. The user id is always sent.
     */
    public void changeNmae(String name, String sex) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("login_type", mDbConfig.getLogType() + ""));
        postValues.add(new BasicNameValuePair("token", mDbConfig.getToken()));
        if (!TextUtils.isEmpty(name))
            postValues.add(new BasicNameValuePair("name", name));
        postValues.add(new BasicNameValuePair("id", mDbConfig.getUserId()));
        if (!TextUtils.isEmpty(sex))
            postValues.add(new BasicNameValuePair("sex", sex));
        doPost("/v_1_app/Consumer/updatePersonal", UserResponse.class, postValues);
    }

    public void sendAuthCode(String mobile, int login_type) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("mobile", mobile));
        postValues.add(new BasicNameValuePair("login_type", String.valueOf(login_type)));
        doPost("/v_1_app/Consumer/sendMessage", Boolean.class, postValues);
    }

    /**
     * Posts to the updateMobile endpoint with the stored user id. String.valueOf on a null code
     * sends the text "null", not an absent field.
     */
    public void checkVerifyCode(String mobile, String code) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("mobile", mobile));
        postValues.add(new BasicNameValuePair("id", mDbConfig.getUserId()));
        postValues.add(new BasicNameValuePair("code", String.valueOf(code)));
        doPost("/v_1_app/Consumer/updateMobile", Boolean.class, postValues);
    }

    /**
     * Shorthand for the category list with an empty cat_id and page 1, which also shows that pages
     * are numbered from 1 here.
     */
    public void getShoppingList() {
        getShoppingList("", 1);
    }

    /**
     * Same getCompany endpoint as the category overload but filtered by company_name instead of
     * cat_id; the two share user id, coordinates and page size.
     */
    public void getShoppingListByName(String company_name, int page) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("company_name", company_name));
        postValues.add(new BasicNameValuePair("id", mDbConfig.getUserId()));
        postValues.add(new BasicNameValuePair("page", page + ""));
        postValues.add(new BasicNameValuePair("longitude", mDbConfig.getUser_longitude()));
        postValues.add(new BasicNameValuePair("latitude", mDbConfig.getUser_latitude()));
        // Page size is the literal "10" in every list request here, not a value from Constants.
        postValues.add(new BasicNameValuePair("page_count", "10"));
        doPost("/v_1_app/Consumer/getCompany", ShopModelList.class, postValues);
    }

    public void getShoppingList(String cat_id, int page) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("cat_id", cat_id));
        postValues.add(new BasicNameValuePair("page", page + ""));
        postValues.add(new BasicNameValuePair("id", mDbConfig.getUserId()));
        postValues.add(new BasicNameValuePair("longitude", mDbConfig.getUser_longitude()));
        postValues.add(new BasicNameValuePair("latitude", mDbConfig.getUser_latitude()));
        postValues.add(new BasicNameValuePair("page_count", "10"));
        doPost("/v_1_app/Consumer/getCompany", ShopModelList.class, postValues);
    }

    /**
     * Lists the user's collected shops from myStore, paged the same way as the company lists.
     */
    public void getCollectionShops(int page) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("page", page + ""));
        postValues.add(new BasicNameValuePair("id", mDbConfig.getUserId()));
        postValues.add(new BasicNameValuePair("longitude", mDbConfig.getUser_longitude()));
        postValues.add(new BasicNameValuePair("latitude", mDbConfig.getUser_latitude()));
        postValues.add(new BasicNameValuePair("page_count", "10"));
        doPost("/v_1_app/Consumer/myStore", ShopModelList.class, postValues);
    }

    /**
     * shopId + "" turns a null id into the text "null"; the reply is mapped to ShopModel rather
     * than a list type.
     */
    public void getShopDetail(String shopId) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("company_id", shopId + ""));
        postValues.add(new BasicNameValuePair("id", mDbConfig.getUserId()));
        postValues.add(new BasicNameValuePair("longitude", mDbConfig.getUser_longitude()));
        postValues.add(new BasicNameValuePair("latitude", mDbConfig.getUser_latitude()));
        doPost("/v_1_app/Consumer/getCompanyDetail", ShopModel.class, postValues);
    }

    public void getServiceMobile() {
        // The only call here that passes null instead of a parameter list.
        doPost("/v_1_app/Consumer/getServiceTel", ServiceMobile.class, null);
    }

    public void forgetPWD(String mobile, String code, String password) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("mobile", mobile));
        postValues.add(new BasicNameValuePair("password", password));
        postValues.add(new BasicNameValuePair("code", code));
        // Login type is fixed at "2" here, while changePassword and logout send the stored login
        // type.
        postValues.add(new BasicNameValuePair("login_type", "2"));
        doPost("/v_1_app/index/forgotPassword", Boolean.class, postValues);
    }

    public void logout() {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("login_type", mDbConfig.getLogType() + ""));
        postValues.add(new BasicNameValuePair("token", mDbConfig.getToken()));
        // Sends the stored device id along with the session, unlike changePassword.
        postValues.add(new BasicNameValuePair("device_id", mDbConfig.getDeviceId()));
        doPost("/v_1_app/index/logout", Boolean.class, postValues);
    }

    /**
     * Builds a multipart body instead of form pairs and sends it with executeUpload on an absolute
     * URL rather than through doPost. The StringBody constructor's UnsupportedEncodingException is
     * passed on to the caller.
     */
    public void uploadHead(String path) throws UnsupportedEncodingException {
        MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The file part is always declared image/jpeg, whatever the file at path contains.
        FileBody avatar = new FileBody(new File(path), "image/jpeg");

        Charset chars = Charset.forName("UTF-8");
        StringBody token = new StringBody(mDbConfig.getToken(), chars);
        StringBody login_type = new StringBody(mDbConfig.getLogType() + "", chars);
        StringBody id = new StringBody(mDbConfig.getUserId() + "", chars);
        // The incubator_id part carries the literal text "incubator_id", not a stored value.
        StringBody incubator_id = new StringBody("incubator_id", chars);
        reqEntity.addPart("avatar", avatar);
        reqEntity.addPart("token", token);
        reqEntity.addPart("login_type", login_type);
        reqEntity.addPart("incubator_id", incubator_id);
        reqEntity.addPart("id", id);
        // String.class is given as the reply type, unlike the parsed model classes used with
        // doPost.
        getHttpManager().executeUpload("https://api.consumer.example/v_1_app/Consumer/changeAvatar", reqEntity, String.class);
    }

    /**
     * The status sent is the inverse of the flag: isCollection true sends "0", false sends "1".
     * Unboxing a null Boolean in the if throws NullPointerException before any request is made.
     */
    public void collectionShop(String shopId, Boolean isCollection) {
        List<NameValuePair> postValues = new ArrayList<NameValuePair>();
        postValues.add(new BasicNameValuePair("company_id", shopId));
        if (isCollection) {
            postValues.add(new BasicNameValuePair("status", "0"));
        } else {
            postValues.add(new BasicNameValuePair("status", "1"));
        }
        postValues.add(new BasicNameValuePair("id", mDbConfig.getUserId()));
        doPost("/v_1_app/Consumer/addStore", Boolean.class, postValues);
    }

}
