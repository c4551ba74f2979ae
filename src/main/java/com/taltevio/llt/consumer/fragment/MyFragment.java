/*
 * Builds the "me" tab: a header with avatar and name, and rows that open orders, feedback,
 * reviews, collection, community info, agreement pages, customer service, cache clearing and the
 * app version. findView binds and labels the rows. initialize then fills the header from
 * MainApplication.mDbConfig, shows or hides the member rows by user type, reads the cache size and
 * asks UserBiz for the customer service number. onResponse stores that number in
 * Constants.CUSTOMER_SERVICE_MOBILE, which the customer service row reads later. Broadcasts about
 * login, exit, avatar and name changes refresh the header after start-up.
 */
package com.taltevio.llt.consumer.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.AboutUsActivity;
import com.taltevio.llt.consumer.activity.CollectionActivity;
import com.taltevio.llt.consumer.activity.FeedbackActivity;
import com.taltevio.llt.consumer.activity.H5ShowActivity;
import com.taltevio.llt.consumer.activity.LoginActiviy;
import com.taltevio.llt.consumer.activity.MyAccountActivity;
import com.taltevio.llt.consumer.activity.MyEvaluateListActivity;
import com.taltevio.llt.consumer.activity.MyOrderActivity;
import com.taltevio.llt.consumer.activity.ServerFeetbackActivity;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.ServiceMobile;
import com.taltevio.llt.consumer.utils.DataCleanManager;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.ExitDialog;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.APPUtils;
import com.vendor.library.utils.imageloader.core.DisplayImageOptions;
import com.vendor.library.utils.imageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, OnHttpListener {

    private TextView company_name;
    private CircleImageView icon_logo;
    /**
     * Container that show() hides together with the order and service feedback rows for user types
     * 0 and 3.
     */
    private LinearLayout ll_content_more;

    private CommenItem CIMyCollection;//我的收藏
    private CommenItem CIAboutUs;//社区介绍
    private CommenItem CIUserProc;//用户协议
    private CommenItem CIPersonalPolice;//隐私政策
    private CommenItem CICustomerService;//客服

    private CommenItem myOrder;//我的订单
    private CommenItem serverFeedback;//服务反馈
    private CommenItem exvaluate;//我的评价
    private CommenItem suggest;//意见反馈
    private CommenItem cleanCache;//清除缓存
    private CommenItem appVersion;//应用版本
    /**
     * Shows the logo while the avatar loads, when its address is empty and when loading fails.
     */
    private DisplayImageOptions imageOptiions;
    private View inflate;

    //缓存大小
    private String Cache_size = "0";
    /**
     * Created in initialize with this fragment as listener; its only request here is the customer
     * service number.
     */
    private UserBiz mUserBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, String tag) {
        // Inflated without a parent, so the root view's layout parameters from the XML are not
        // applied against a container.
        inflate = View.inflate(getActivity(), R.layout.activity_me, null);
        return inflate;
    }
    @Override
    protected void findView() {
        CIMyCollection = (CommenItem) findViewById(R.id.ci_my_collection);
        CIAboutUs = (CommenItem) findViewById(R.id.ci_about_us);
        CIUserProc = (CommenItem) findViewById(R.id.ci_user_proc);
        CIPersonalPolice = (CommenItem) findViewById(R.id.ci_personal_police);
        CICustomerService = (CommenItem) findViewById(R.id.ci_customer_service);

        CIMyCollection.initView(false, true, "我的收藏", null, R.mipmap.my_collection, R.mipmap.next);
        CIAboutUs.initView(false, true, "社区介绍", null, R.mipmap.about_us, R.mipmap.next);
        CICustomerService.initView(false, true, "客服", null, R.mipmap.customer_service_mobile, R.mipmap.next);
        CIUserProc.initView(false, true, "用户协议", null, R.mipmap.user_proc, R.mipmap.next);
        CIPersonalPolice.initView(false, true, "隐私政策", null, R.mipmap.personal_police, R.mipmap.next);

        CIMyCollection.setOnClickListener(this);
        CIUserProc.setOnClickListener(this);
        CIPersonalPolice.setOnClickListener(this);
        CIAboutUs.setOnClickListener(this);
        CICustomerService.setOnClickListener(this);

        company_name = (TextView) findViewById(R.id.company_name);
        company_name.setOnClickListener(this);
        ll_content_more = (LinearLayout) findViewById(R.id.ll_content_more);
        icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
        icon_logo.setOnClickListener(this);

        myOrder = (CommenItem) findViewById(R.id.ci_first);//我的订单
        serverFeedback = (CommenItem) findViewById(R.id.ci_second);
        exvaluate = (CommenItem) findViewById(R.id.ci_thrid);
        suggest = (CommenItem) findViewById(R.id.ci_four);
        cleanCache = (CommenItem) findViewById(R.id.ci_five);
        appVersion = (CommenItem) findViewById(R.id.ci_six);
        

        myOrder.initView(false, true, "我的订单", null, R.mipmap.my_order, R.mipmap.next);
        myOrder.setLedtTextColor(R.color.font_color_33);
        myOrder.setOnClickListener(this);
        serverFeedback.initView(false, true, "服务反馈", null, R.mipmap.server_feedback, R.mipmap.next);
        serverFeedback.setLedtTextColor(R.color.font_color_33);
        serverFeedback.setOnClickListener(this);
        exvaluate.initView(false, true, "我的评价", null, R.mipmap.my_evaluate, R.mipmap.next);
        exvaluate.setLedtTextColor(R.color.font_color_33);
        exvaluate.setOnClickListener(this);
        suggest.initView(false, true, "意见与反馈", null, R.mipmap.suggestion, R.mipmap.next);
        suggest.setLedtTextColor(R.color.font_color_33);
        suggest.setOnClickListener(this);
        // The right-hand text set here is replaced in initialize by the measured cache size unless
        // that read throws.
        cleanCache.initView(false, true, "清除缓存", "4.1M", R.mipmap.cache_clean, R.mipmap.next);
        cleanCache.setLedtTextColor(R.color.font_color_33);
        cleanCache.setOnClickListener(this);
        appVersion.initView(false, true, "应用版本", null, R.mipmap.app_version, 0);
        appVersion.setLedtTextColor(R.color.font_color_33);
        appVersion.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        imageOptiions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.llt_logo) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.llt_logo) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(R.mipmap.llt_logo)
                .build();

        // An empty avatar path is passed as an empty address, which the options above turn into
        // the logo; otherwise the stored relative path is appended to the server address.
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":"http://app.example/"+MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
        // User type 0 gets the login notice and type 3 its stored name, both with the order,
        // service feedback and extra rows hidden. Any other type shows those rows and takes the
        // user name, or the mobile number when the name is empty; for example, type 2 with an
        // empty name shows the mobile number.
        if(MainApplication.mDbConfig.getUser_type()==0){
            company_name.setText(getString(R.string.login_notice));
            show(false,false,false);
        }else if(MainApplication.mDbConfig.getUser_type()==3){//游客
            show(false,false,false);
            company_name.setText(MainApplication.mDbConfig.getUserName());
        }else{
            show(true,true,true);
            company_name.setText(TextUtils.isEmpty(MainApplication.mDbConfig.getUserName())?MainApplication.mDbConfig.getUserMobile():MainApplication.mDbConfig.getUserName());
        }
        // A size read that throws is only logged, leaving the row with the text set in findView.
        try {
            Cache_size = DataCleanManager.getTotalCacheSize(getActivity());
            cleanCache.setRightText(Cache_size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUserBiz = new UserBiz(getActivity());
        mUserBiz.setHttpListener(this);
        // The number arrives later in onResponse; until then the customer service row uses
        // whatever Constants.CUSTOMER_SERVICE_MOBILE already holds.
        mUserBiz.getServiceMobile();
        appVersion.setRightText(APPUtils.getAppVersionName(getActivity()));
    }

    /**
     * Each flag maps true to VISIBLE and false to GONE, so hidden rows take no space in the
     * layout.
     */
    private void show(boolean myOrderFlag,boolean serverFeedbackFlag,boolean ll_content_more_Flag){
        myOrder.setVisibility(myOrderFlag?View.VISIBLE:View.GONE);
        serverFeedback.setVisibility(serverFeedbackFlag?View.VISIBLE:View.GONE);
        ll_content_more.setVisibility(ll_content_more_Flag?View.VISIBLE:View.GONE);
    }

    /**
     * Hides the whole page with INVISIBLE while its menu is hidden, so it keeps its layout space;
     * the null check covers calls made before the view exists.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the agreement and privacy cases fill this, with a title and page address for
        // H5ShowActivity; the other cases ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ci_first://我的订单
                startIntent(MyOrderActivity.class);
                break;
            case R.id.ci_second://服务反馈
                startIntent(ServerFeetbackActivity.class);
                break;
            case R.id.ci_thrid://我的评价
                startIntent(MyEvaluateListActivity.class);
                break;
            case R.id.ci_four://意见与反馈
                startIntent(FeedbackActivity.class);
                break;
            case R.id.ci_my_collection://我的收藏
                // My collection needs a stored user id; without one the tap opens the login screen
                // instead.
                if (!TextUtils.isEmpty(MainApplication.mDbConfig.getUserId())) {
                    startIntent(CollectionActivity.class);
                }else{
                    startIntent(LoginActiviy.class); 
                }
                break;
            case R.id.ci_about_us://社区介绍
                startIntent(AboutUsActivity.class);
                break;
            case R.id.ci_user_proc://用户协议
                bundle.putString("title", "用户协议");
                bundle.putString("url", "http://app.example/h5/ser_protocol.html");
                startIntent(H5ShowActivity.class, bundle);
                break;
            case R.id.ci_personal_police://隐私政策
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "http://app.example/h5/pri_protocol.html");
                startIntent(H5ShowActivity.class, bundle);
                break;
            case R.id.ci_customer_service://客服
                // If the number is empty, because the request has not answered or returned none, a
                // toast appears instead of the dialog.
                if(!TextUtils.isEmpty(Constants.CUSTOMER_SERVICE_MOBILE)){
                    showCustomerServiceDialog();
                }else{
                    Toast.makeText(getActivity(),"暂无客服电话",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ci_five://清除缓存
                cleanCache();
                break;
            case R.id.ci_six://应用版本
                // Tapping the version row just reads the version name again into its right text.
                appVersion.setRightText(APPUtils.getAppVersionName(getActivity()));
                break;
            case R.id.company_name:
            case R.id.icon_logo:
                    // Header taps send user type 0 to login and every other type, including 3, to
                    // the account screen.
                    if(MainApplication.mDbConfig.getUser_type()==0){
                        startIntent(LoginActiviy.class);
                    }else{
                        startIntent(MyAccountActivity.class);
                    }
                break;
            default:
                break;
        }
    }
    /**
     * Builds a two-button dialog showing the number: the confirm button closes it and dials
     * through call_phone, and the cancel button only closes it.
     */
    private void showCustomerServiceDialog() {
        final ExitDialog exitDialog = new ExitDialog(getActivity());
        // Concatenating with an empty string would turn a null into the text "null", but onClick
        // only calls this after the empty check.
        exitDialog.setMessage(""+Constants.CUSTOMER_SERVICE_MOBILE);
        exitDialog.setTitle("客服电话");
        exitDialog.show();
        exitDialog.setYesOnclickListener("拨打", new ExitDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                exitDialog.dismiss();
                call_phone(""+Constants.CUSTOMER_SERVICE_MOBILE);
            }
        });
        exitDialog.setNoOnclickListener("取消", new ExitDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                exitDialog.dismiss();
            }
        });
    }
    /**
     * Dials only when CALL_PHONE is already granted. If the user denied it before and the
     * rationale flag is set, the app's system settings page opens so the permission can be granted
     * by hand; otherwise the runtime permission is requested with request code 1. Neither of those
     * two paths dials, so the user has to tap again once the permission is granted.
     */
    public void call_phone(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // the permission check above is needed.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    /**
     * 清理缓存
     */
    private void cleanCache() {
        // The toast reports Cache_size, the size read just before this clear.
        try {
            // If any step throws, Cache_size keeps the value from an earlier read, and the toast
            // below still shows that older amount.
            Cache_size = DataCleanManager.getTotalCacheSize(getActivity());
            DataCleanManager.clearAllCache(getActivity());
            cleanCache.setRightText(DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.show(getActivity(), "清除了" + Cache_size + "缓存");
    }

    //接收消息的处理
    @Override
    protected void onReceiveBroadcast(int what) {
        super.onReceiveBroadcast(what);
        // Each case repeats part of initialize so the header follows changes made elsewhere; codes
        // other than the four handled here do nothing.
        switch (what) {
            // Rebuilds avatar, name and row visibility with the same user-type rules as
            // initialize, except that type 0 shows fixed text rather than the login_notice string
            // resource.
            case Constants.BROADCASE_INTENT_LOGIN_SUCCESS: {
                ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":"http://app.example/"+MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
                if(MainApplication.mDbConfig.getUser_type()==0){
                    company_name.setText("点击登录");
                    show(false,false,false);
                }else if(MainApplication.mDbConfig.getUser_type()==3){//游客
                    show(false,false,false);
                    company_name.setText(MainApplication.mDbConfig.getUserName());
                }else{
                    show(true,true,true);
                    company_name.setText(TextUtils.isEmpty(MainApplication.mDbConfig.getUserName())?MainApplication.mDbConfig.getUserMobile():MainApplication.mDbConfig.getUserName());
                }

            }
            break;
            // On exit the avatar is reloaded only for type 0, and types other than 0 and 3 take
            // their name from the real name field rather than the name or mobile number.
            case Constants.BROADCASE_INTENT_MORE_EXIT: {
                if(MainApplication.mDbConfig.getUser_type()==0){
                    company_name.setText("点击登录");
                    ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":"http://app.example/"+MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
                    show(false,false,false);
                }else if(MainApplication.mDbConfig.getUser_type()==3){//游客
                    show(false,false,false);
                    company_name.setText(MainApplication.mDbConfig.getUserName());
                }else{
                    company_name.setText(MainApplication.mDbConfig.getReal_name());
                    show(true,true,true);
                }
            }
            break;
            case Constants.AVATOR_HAS_CHNNGE:
                ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":"http://app.example/"+MainApplication.mDbConfig.getUserAvatar(), icon_logo, imageOptiions);
                break;
            case Constants.NAME_HAS_CHANGE:
                // Takes the stored user name as it is, with no fallback to the mobile number even
                // when the name is empty.
                company_name.setText(MainApplication.mDbConfig.getUserName());
                break;

        }
    }

    @Override
    public void onResponse(Object response, int code) {
        // Only a ServiceMobile answer is handled; its tel value goes into a shared static field
        // that the customer service row reads, so it stays after this fragment is gone.
        if(response instanceof ServiceMobile){
            Constants.CUSTOMER_SERVICE_MOBILE=((ServiceMobile) response).tel ;
        }
    }

    /**
     * Failures, including that of the number request, are ignored: no toast appears and the stored
     * number stays as it was.
     */
    @Override
    public void onFailure(String message, int code,int requestCode) {
    }
}
