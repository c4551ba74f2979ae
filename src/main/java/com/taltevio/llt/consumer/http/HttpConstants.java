/*
 * Holds the server's base address and the relative endpoint paths that the consumer app calls, all
 * as compile-time string constants. No field is computed or changed at run time, so the class
 * carries no state and needs no instance. The paths are grouped loosely by feature: repair and
 * evaluation, meeting rooms, messages and mail, profile, shop, housing, incubators and service
 * packages. Most paths share the "/v_1_app/" prefix. A few live under other prefixes, and two
 * names can point at the same path, so each constant has to be checked by its value and not by its
 * name.
 */
package com.taltevio.llt.consumer.http;

/**
 * Only static final fields are declared here, so callers read them as HttpConstants.NAME without
 * creating an object.
 */
public class HttpConstants {

    public static final String BASE_URL = "https://backend.example";
    /**
     * URL paths are compared with their letter case. "Maintain" here and "maintain" on the next
     * lines are different strings, so a path has to be copied with its case unchanged.
     */
    public static final String URL_GET_EVALUTE_LIST = "/v_1_app/Maintain/getCommentList"; //评价列表
    public static final String URL_PROPERTY_ROOM_LIST = "/v_1_app/maintain/getCompanyRoom"; //企业信息
    public static final String URL_PROPERTY_REPARI = "/v_1_app/maintain/maintainAdd"; //物业报修
    /**
     * Points at the same path as URL_GET_EVALUTE_LIST, the evaluation list.
     */
    public static final String URL_PROPERTY_REPAIR_EVALUATE_LIST = "/v_1_app/Maintain/getCommentList"; //物业评价
    public static final String URL_PROPERTY_REPARI_LIST = "/v_1_app/maintain/maintainList"; //报修订单列表
    public static final String URL_MEETING_ORDER_LIST = "/v_1_app/Leasemeetingroom/orderList";// 会议室订单列表
    public static final String URL_MAINTTAIN_DETAIL = "/v_1_app/Maintain/getMaintainDetail"; //报修订单详情
    public static final String URL_MEETING_ORDER_DETAIL = "/v_1_app/Leasemeetingroom/orderInfo";// 会议室订单详情
    public static final String URL_PROPERTY_REPARI_EVALUATE = "/v_1_app/maintain/maintainComment"; //物业报修评价
    public static final String URL_COMMITMESSAGE = "/v_1_app/ServiceMemberMessage/ServiceMemberMessageAdd";//提交服务反馈信息。
    public static final String URL_SERVER_FEEDBACK_LIST = "/v_1_app/ServiceMemberMessage/ServiceMemberMessageList";//服务反馈列表
    public static final String URL_GETMESSAGEDETAIL = "/v_1_app/ServiceMemberMessage/getServiceMemberMessageDetail"; //服务反馈信息详情
    public static final String URL_HOME_BANNER = "/v_1_app/banner/bannerList"; //广告轮播
    public static final String URL_MESSAGE_CENTER_LIST = "/v_1_app/ServiceMemberMessage/getMessageCenterList"; // 消息列表通用接口
    public static final String URL_LOGOUT_SAAN = "/v_1_app/Consumer/logout"; //注销
    /**
     * One of two login paths. URL_LOGIN further down points at "/v_1_app/member/login", so
     * changing one has no effect on the other.
     */
    public static final String URL_LOGIN_SAAN = "/v_1_app/Consumer/login";//登录
    public static final String URL_CHANGEORDERSTATE = "/v_1_app/Leasemeetingroom/changeOrderState";//更改订单状态
    public static final String URL_GET_ALL_SERVER_LIST = "/v_1_app/service/getAllServiceCategoryList"; //获取所有产品
    /**
     * Both payment entries in this class sit under Leasemeetingroom and Wxpay in the v_1_app
     * prefix.
     */
    public static final String URL_GET_ALIPAY_ORDERINFO = "/v_1_app/Leasemeetingroom/getAliPayOrderInfo"; //支付宝客户端支付接口验证
    public static final String URL_PAYAGREEMENT = "/v_1_app/h5/payagreement"; //支付及预订协议


    /**
     * Unlike the deprecated URL_HOME below, which uses the news controller, this home-page path
     * goes to the Consumer controller.
     */
    public static final String URL_HOME_PAGE_URL = "/v_1_app/Consumer/getIndex";
    public static final String URL_HOME_HOTSERVICE = "/v_1_app/Consumer/getCategory"; //产品进计数+产品推荐
    public static final String URL_INDEX_DECLAREINFO = "/v_1_app/index/declareInfo"; //企业入驻-提交申请
    public static final String URL_INCUBATOR_ENTERPRISE_LIST = "/v_1_app/Company/getCompanyList"; //孵化器企业
    public static final String URL_GET_WXPAD_INDEX = "/v_1_app/Wxpay/index"; //获取预支付订单信息(微信支付)

    public static final String URL_NEWS_TYPES = "/v_1_app/Consumer/getNewsTypes";//消息中心分类列表
    public static final String URL_MAIL_CATEGORY_LIST = "/v_1_app/Mail/list";//消息中心列表
    public static final String URL_MAIL_LIST = "/v_1_app/Consumer/getMessage";//消息列表
    public static final String URL_SEND_MESSAGE = "/v_1_app/Consumer/sendMessage";//发送消息
    public static final String URL_HOME_NOREADMAIL = "/v_1_app/Mail/noReadMailNums";//有未读的消息


    public static final String URL_CHANGE_MY_AVATAR = "/v_1_app/Consumer/changeAvatar";//修改头像
    public static final String URL_CHANGE_USER_NAME = "/v_1_app/Consumer/updatePersonal";//修改用户名
    public static final String URL_CHANGE_PASSWORD = "/v_1_app/index/modifyPassword";//修改密码
    public static final String URL_SUGGEST_AND_FEEDBACK = "/v_1_app/News/addFeedback";//意见反馈
    public static final String URL_GET_NEWS_LIST = "/v_1_app/News/getNewsList";//信息列表
    public static final String URL_SHOPPING_URL = "/v_1_app/Consumer/getCompany"; //消费者端购物列表
    public static final String URL_SHOP_DETAIL = "/v_1_app/Consumer/getCompanyDetail"; //商城商户详情和产品列表


    public static final String URL_ROOMINFORLIST = "/v_1_app/mansionroom/list"; // 房源信息列表
    public static final String URL_ROOMINFOR_DETAILS = "/v_1_app/mansionroom/show"; // 获取房源信息和房源图片

    public static final String URL_HOME_RECOMMENDINCUBATOR = "/v_1_app/index/recommendIncubatorList"; //孵化器-推荐列表
    public static final String URL_ALL_RECOMMENDINCUBATOR = "/v_1_app/index/getAllIncubatorList"; //孵化器-列表

    public static final String URL_LEASEMEETINGROOM = "/v_1_app/Leasemeetingroom/meetingRoomList"; //会议室列表
    public static final String URL_LEASEMEETINGROOM_DETAIL = "/v_1_app/Leasemeetingroom/incubatorInfo"; //会议室详情
    public static final String URL_HOME_RECOMMENDROOM = "/v_1_app/index/recommendRoomList"; //获取首页会议室
    public static final String URL_LEASEMEETINGROOM_ORDER = "/v_1_app/Leasemeetingroom/addMeetingOrder"; //会议室预定
    public static final String URL_LEASEMEETINGROOM_SERVICE = "/v_1_app/Leasemeetingroom/getUsedMeetingRoomService";//获取会议室服务


    public static final String URL_SERVICE_MOBILE = "/v_1_app/Consumer/getServiceTel";//获取服务客服电话
    public static final String URL_SERVICE_SERVICECALL = "/v_1_app/service/serviceCall"; //某个产品的客服电话

    public static final String URL_SERVICE_SERVICEPACKAGE = "/v_1_app/service/servicePackage"; // 分类套餐(规划孵化器)售价(单价)
    public static final String URL_SERVICE_PACKAGESERVICECONTENT = "/v_1_app/service/packageServiceContent";//套餐内服务的内容.
    @Deprecated
    public static final String URL_HOME = "/v_1_app/news/getIndex"; //获取产品进计数 首页版本
    public static final String URL_GET_SERVER_LIST = "/v_1_app/news/getCategory";//获取分类
    public static final String URL_GET_SERVER_CATEGORY_LIST = "/v_1_app/service/serviceCategoryPackageList";//服务分类套餐列表
    public static final String URL_GET_SUB_SERVER_LIST = "/v_1_app/news/getServiceCategoryList";//获取产品套餐
    public static final String URL_LOGIN = "/v_1_app/member/login";//登录
    public static final String URL_LOGOUT = "/v_1_app/index/logout";//注销
    public static final String URL_FORGET_PWD = "/v_1_app/index/forgotPassword"; //找回密码
    /**
     * This constant and the next three use "/waiter/shop/" or "/shop/" instead of "/v_1_app/", so
     * they still join with BASE_URL but reach a different path tree.
     */
    public static final String URL_FIND_PWD = "/waiter/shop/dataList";//忘记密码
    public static final String URL_REGISTER = "/shop/index/openCashbox"; //注册
    public static final String URL_GET_VERIFICATION_CODE = "/waiter/shop/checkFullPrinter";//验证码验证
    public static final String URL_REVISE_PWD = "/waiter/shop/getShopFoodList";//修改密码
    public static final String URL_MY_COLLECTIONL = "/v_1_app/Consumer/myStore";//我的收藏
    public static final String URL_COLLECTION_SHOP = "/v_1_app/Consumer/addStore";//收藏店铺
    public static final String URL_INCUBATOR_SUPORT_PAYWAY = "/v_1_app/index/showPaymentType";//获取的是支付方式
    /**
     * Named in lower case unlike every other constant here. Its value is the Consumer updateMobile
     * path.
     */
    public static final String url_check_verification_code = "/v_1_app/Consumer/updateMobile";
}
