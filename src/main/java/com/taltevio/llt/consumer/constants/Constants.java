/*
 * Holds app-wide static values: build switches, user-facing error and empty-state text, short
 * string identifiers, integer codes for results and broadcasts, page sizes, download file names
 * and web page addresses. The flags and integer codes are final, while most string fields and
 * PAGE_SIZE are plain static fields that any code can reassign at run time, and the change is then
 * seen everywhere. Nothing here holds per-user state.
 */
package com.taltevio.llt.consumer.constants;

import com.taltevio.llt.consumer.R;

public class Constants {
    /**
     * Boxed Boolean flags; reading them in an if unboxes them.
     */
    public static final Boolean DEBUG_MODEL = true;
    /**
     * Non-final, so it is meant to be able to hold a value set at run time rather than a fixed
     * one.
     */
    public static String CUSTOMER_SERVICE_MOBILE = "";
    public static String ERROR_TITLE = "网络连接失败";
    public static String ERROR_CONTEXT = "请检查您的手机是否联网";
    public static String ERROR_BUTTON = "点击重新加载";
    public static int ERROR_IMG = R.mipmap.no_network;

    public static String EMPTY_TITLE = "没有找到数据";
    public static String EMPTY_CONTEXT = "换个条件试试吧";
    public static String PROPERTY_REPAIR_ITEM = "property_repair_item";
    public static String PROPERTY_MEETING_ITEM = "property_meeting_item";
    public static String CHAT_SOME_COMPANY = "chat_some_company";
    /**
     * The int codes below are final compile-time constants, so they are copied into the classes
     * that use them; changing a value needs those classes rebuilt.
     */
    public static final int HTTP_REQUEST_RESPONSE_CODE_INVALID = 501;
    public static final int AVATOR_HAS_CHNNGE = 10086;
    public static final int NAME_HAS_CHANGE = 1236321;
    public static final int PWD_HAS_CHANGE = 852369;
    public static final int CONSULT_TO_COMPANY = 1707;

    /**
     * Three refresh codes that must stay distinct from each other and from the other result codes
     * where they are compared together.
     */
    public static final int need_refresh_meeting_oorder = 101010;
    public static final int need_refresh_property_oorder = 1010100;
    public static final int need_refresh_evaluate_oorder = 112540;

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Both are true, so any code branching on them takes the production and local-data paths
     * together.
     */
    public static final Boolean PRODUCTION_MODEL = true;// 生产环境
    public static final Boolean DEBUG_TEST_DATA = true;// 是否使用本地数据

    /**
     * PAGE_SIZE is 20 and reassignable, while default_loading_count_ is a final 10; the list
     * requests in UserBiz send their own literal "10" instead of either.
     */
    public static int PAGE_SIZE = 20;
    public static final int default_loading_count_ = 10;

    /**
     * Each value below is a short identifier string, mostly the lowercase form of the constant's
     * name; renaming a value would break any lookup that uses the old text.
     */
    public static String SYS_VERSION = "sys_version";
    public static String USER_TYPE = "user_type";
    public static String REAL_NAME = "real_name";
    public static String ANDROID_ID = "android_id";

    public static String IGNORE_VERSION_CODE = "ignore_version_code";
    public static String IS_FIRST = "isFirst";
    public static String IS_AGREE_PROTOCOL = "is_agree_protocol";

    public static String IS_BACK = "isBack";
    public static String WIDTH = "width";
    public static String HEIGHT = "height";
    public static String DENSITY = "density";
    public static String NETWORK_MODE = "network_mode";
    public static String AUTO_SHARE = "auto_share";
    public static String USER_ID = "user_id";
    public static String POWER = "power";
    public static String USER_NAME = "user_name";
    public static String USER_SEX = "user_sex";
    public static String PASSWORD = "psd";
    public static String TOKEN = "token";
    public static String INCUBATOR_ID = "incubator_id";
    public static String MOBILE = "mobile";
    public static String SYNC_MD5 = "sync_md5";
    public static String SHOP_TITLE_NAME = "shopTitleName";
    public static String SHOP_POWER_SORT = "shopPowerSort";
    public static String SHOP_ID = "shop_id";
    public static String SHOP_URL = "shop_url";
    public static String IS_BEEP_NOTICE = "isBeepNotice";

    public static String REQUESTE_DURING_TIME = "request_during_time";
    public static String IS_BLUETOOTH = "isBluetooth";
    public static String PRINT_URL = "print_url";
    public static String DEVICE_ID = "device_id";
    public static String COMPANY_ID = "company_id";
    public static String PAY_ORDER = "pay_order";
    public static String LOCAL_SHOP_URL = "local_shop_url";

    /**
     * Three mode values numbered 0 to 2.
     */
    public static final int MODE_AUTO = 0;
    public static final int MODE_PIC = 1;
    public static final int MODE_TXT = 2;
    public static final int BROADCAST_TAG = 22551;
    public static final String BROADCASE_ADDRESS = ".broadcast";
    public static final String BROADCASE_INTENT = "intent";

    public static final String BROADCASE_ROTATION_INTENT = "data";
    /**
     * Broadcast intent codes mostly sit in the 700s (701 to 713), with 7006 outside that run;
     * ORDER_DETAILS_CHANGE at 705 and ORDER_DETAILS_PUSH at 710 share the same numbering.
     */
    public static final int BROADCASE_INTENT_HTTP = 701;
    public static final int BROADCASE_INTENT_PUSH = 702;
    public static final int BROADCASE_INTENT_EXIT = 703;
    public static final int BROADCASE_INTENT_CHANGE_ORDER = 704;
    public static final int BROADCASE_INTENT_COLLECTION_CHANGE = 7006;
    public static final int BROADCASE_INTENT_MORE_EXIT = 713;
    public static final int MAIL_BROADCAST = 1700;

    public static final int BROADCASE_INTENT_LOGIN_SUCCESS = 706;
    public static final int ORDER_DETAILS_CHANGE = 705;
    public static final int ORDER_DETAILS_PUSH = 710;
    public static final int BROADCASE_INTENT_WX_PAY_USER_CANCEL = 707;
    public static final int BROADCASE_INTENT_WX_PAY_SUCCESS = 708;
    public static final int BROADCASE_INTENT_WX_PAY_FAILURE = 709;


    public static final String SERVER__ITEM_DETAIL = "server_item_detal";

    public static final String AVATAR = ".avatar";

    /**
     * File name and directory used for a downloaded package.
     */
    public static final String DOWNLOAD_VERSION_SAVE_FILENAME = "bus.apk";
    public static final String DOWNLOAD_VERSION_SAVE_FILEPATH = "/com.bus.android/download/";

    public static String UER_LONGITUDE = "user_longitude";
    public static String UER_LATITUDE = "user_latitude";

    /**
     * Plain http addresses, while the avatar upload in UserBiz uses an https address on the same
     * host.
     */
    public static final String USER_PROC_URL = "http://api.consumer.example/h5/ser_protocol.html";  //服务协议
    public static final String USER_PERSONAL_POLICE = "http://api.consumer.example/h5/pri_protocol.html";  //个人隐私权协议
    public static final String ABOUT_US_URL = "http://api.consumer.example/web/wap/introduce";

}
