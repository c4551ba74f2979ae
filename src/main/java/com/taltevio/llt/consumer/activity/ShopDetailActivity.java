/*
 * Shows one shop's details and lets the user collect it or call its phone number. initialize takes
 * a ShopModel from the "shop" extra and asks UserBiz for fresh details under request code 9527.
 * onResponse swaps in the returned model, and showView then fills every view from mShop. The
 * top-left image button toggles collection: guests are sent to login, other users send request
 * 313, and the icon and mIs_store change only when that request answers. The mobile row opens a
 * confirm dialog whose call button goes through call_phone, which checks the CALL_PHONE permission
 * before dialing.
 */
package com.taltevio.llt.consumer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.utils.PermissionUtils;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.utils.Utils;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.ExitDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.vendor.library.utils.imageloader.core.DisplayImageOptions;
import com.vendor.library.utils.imageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    private CommenItem mCIMobile;

    private CommenItem mCIEnvironment;

    private CommenItem mCIBusinessLicense;

    private TextView mMTitlView;

    private ImageView imb_left;

    private Bundle mMBundle;

    private TextView mTVCompanyAddress;

    private TextView tv_shop_open_time;

    private TextView tv_shop_address2;

    private ShopModel mShop;

    private ImageView iv_license;

    private CircleImageView icon_logo;

    private TextView tv_shop_name;

    private ImageView iv_shop;

    /**
     * Whether the shop is in the user's collection; it is set from is_store in showView and
     * flipped by each 313 response.
     */
    private Boolean mIs_store = false;

    private UserBiz mUserBiz;

    private TextView mTVDistance;

    /**
     * Used only for the logo: shop_detail_logo is shown while loading, on failure and for an empty
     * URI.
     */
    private DisplayImageOptions imageOptiions;

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.activity_shop_detail);
    }

    @Override
    protected void findView() {
        mCIMobile = (CommenItem) findViewById(R.id.ci_mobile);
        mCIEnvironment = (CommenItem) findViewById(R.id.ci_environment);
        mCIBusinessLicense = (CommenItem) findViewById(R.id.ci_business_license);
        mMTitlView = (TextView) findViewById(R.id.tv_tittle);
        imb_left = (ImageView) findViewById(R.id.imb_left);
        mTVCompanyAddress = (TextView) findViewById(R.id.shop_address);
        tv_shop_address2 = (TextView) findViewById(R.id.tv_shop_address2);
        tv_shop_open_time = (TextView) findViewById(R.id.tv_shop_open_time);
        iv_license = (ImageView) findViewById(R.id.iv_license);
        icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        // One UserBiz is created here and reused for both the detail request and the collection
        // requests.
        mUserBiz = new UserBiz(this);
        mUserBiz.setHttpListener(this);
        imb_left.setOnClickListener(this);
        mTVDistance = (TextView) findViewById(R.id.tv_distance);
    }

    @Override
    protected void initialize() {
        imb_left.setVisibility(View.VISIBLE);
        mMBundle = getIntent().getExtras();
        if (mMBundle.containsKey("shop")) {
            mShop = (ShopModel) mMBundle.getSerializable("shop");
        }
        // Code 9527 tags the detail request so that onResponse can tell it apart from a collection
        // request (313).
        mUserBiz.addRequestCode(9527);
        // The id comes from the model passed in the intent, before any fresh data has loaded.
        mUserBiz.getShopDetail(mShop.id);
        imageOptiions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.shop_detail_logo)
                .showImageOnFail(R.mipmap.shop_detail_logo)
                .showImageOnLoading(R.mipmap.shop_detail_logo)
                .build();
    }

    /**
     * Fills all views from mShop. It runs only after the detail response, so mCIMobile gets its
     * click listener only at that point.
     */
    private void showView() {
        mCIEnvironment.initView(false, true, "环境设施", null, R.mipmap.shop_detail_environment_img, 0);
        mCIBusinessLicense.initView(false, true, "营业执照", null, R.mipmap.shop_detail_business_license_img, 0);
        // Example: company_wifi 1 and company_free_parking 0 give the text 免费wifi; when both are 0
        // the text is empty.
        if (mShop.company_wifi == 1 && mShop.company_free_parking == 1) {
            mCIEnvironment.setRightText("免费停车，免费wifi");
        } else if (mShop.company_wifi == 1) {
            mCIEnvironment.setRightText("免费wifi");
        } else if (mShop.company_free_parking == 1) {
            mCIEnvironment.setRightText("免费停车");
        } else
            mCIEnvironment.setRightText("");

        // Example: a 12-character name shows its first 10 characters plus "..." in the title bar,
        // while tv_shop_name shows the full name.
        if (mShop.company_name.length() > 10) {
            mMTitlView.setText(mShop.company_name.substring(0, 10) + "...");
        } else
            mMTitlView.setText(mShop.company_name);
        tv_shop_name.setText(mShop.company_name);
        if (TextUtils.isEmpty(mShop.company_address)) {
            mTVCompanyAddress.setText("地址: ");
            tv_shop_address2.setText("地址: ");
        } else {
            mTVCompanyAddress.setText("地址: " + mShop.company_address);
            tv_shop_address2.setText("地址: " + mShop.company_address);
        }
        // is_store is a string: empty means not collected, and a value that parses to 1 sets the
        // flag; any other value leaves the flag as it was.
        if (TextUtils.isEmpty(mShop.is_store)) {
            mIs_store = false;
        } else {
            if (Integer.valueOf(mShop.is_store) == 1) {
                mIs_store = true;
            }
        }
        // The distance is formatted by Utils.m2km and is only shown when location permission has
        // been granted.
        if (PermissionUtils.LocationPermissionGranted()) {
            mTVDistance.setText(Utils.m2km(mShop.distance));
        } else {
            mTVDistance.setText("");
        }
        if (mIs_store) {
            imb_left.setImageResource(R.drawable.collect_select);
        } else {
            imb_left.setImageResource(R.drawable.collect_default);
        }
        tv_shop_open_time.setText(mShop.company_opening_time);
        mCIMobile.initView(false, true, mShop.mobile, null, R.mipmap.shop_mobile, R.mipmap.next);
        mCIMobile.setOnClickListener(this);
        //将证件和图片url解析成bitmap，并显示
        Glide.with(this).load("http://media.example" + mShop.company_license_photo).into(iv_license);
        // All three images use the same fixed host prefix plus the path stored on the model; the
        // shop picture shows shop_detail_top_img until it has loaded.
        Glide.with(this).load("http://media.example" + mShop.company_pic).placeholder(R.mipmap.shop_detail_top_img).into(iv_shop);
        ImageLoader.getInstance().displayImage("http://media.example" + mShop.company_logo, icon_logo, imageOptiions);
        // The phone row is hidden when mobile is null or empty, so the dialog can only be opened
        // when there is a number.
        mCIMobile.setVisibility(TextUtils.isEmpty(mShop.mobile) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                // user_type 0 sends the user to the login screen instead of sending a collection
                // request.
                if (MainApplication.mDbConfig.getUser_type() == 0) {
                    startIntent(LoginActiviy.class);
                } else {
                    mUserBiz.addRequestCode(313);
                    // The current flag is sent with the request; the icon only changes in
                    // onResponse or onFailure.
                    mUserBiz.collectionShop(mShop.id, mIs_store);
                }
                break;
            case R.id.ci_mobile:
                showCustomerServiceDialog();
                break;
        }
    }

    public void call_phone(String mobile) {
        if (ContextCompat.checkSelfPermission(ShopDetailActivity.this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            // If the user has denied the permission before and a rationale should be shown, the
            // app settings page is opened instead of asking again; otherwise the system prompt is
            // shown with request code 1.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            // ACTION_CALL places the call directly, so it is only sent once CALL_PHONE has been
            // granted.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + mobile));
            startActivity(intent);
        }
    }

    /**
     * 弹出客服电话框
     */
    private void showCustomerServiceDialog() {
        final ExitDialog exitDialog = new ExitDialog(ShopDetailActivity.this);
        exitDialog.setMessage(mShop.mobile + "");
        exitDialog.setTitle("客服电话");
        exitDialog.show();
        // The call button closes the dialog first and then goes through call_phone, so a missing
        // permission leads to the prompt or the settings page instead of a call.
        exitDialog.setYesOnclickListener("拨打", new ExitDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                exitDialog.dismiss();
                call_phone(mShop.mobile + "");
            }
        });
        exitDialog.setNoOnclickListener("取消", new ExitDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                exitDialog.dismiss();
            }
        });
    }

    @Override
    public void onResponse(Object obj, int code) {
        switch (code) {
            case 9527:
                if (obj instanceof ShopModel) {
                    mShop = (ShopModel) obj;
                }
                // showView runs even when the payload is not a ShopModel; in that case it uses the
                // model that came with the intent.
                showView();
                break;
            case 313:
                // Any 313 response counts as success: the change is broadcast, and the icon is set
                // to the opposite of the old flag before the flag itself flips.
                sendBroadcast(Constants.BROADCASE_INTENT_COLLECTION_CHANGE);
                if (!mIs_store) {
                    imb_left.setImageResource(R.drawable.collect_select);
                } else {
                    imb_left.setImageResource(R.drawable.collect_default);
                }
                mIs_store = !mIs_store;
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String errMsg, int errorNo, int requestCode) {
        ToastUtil.show(this, errMsg);
        // When the server says the shop is already collected (the message contains "已收藏"), the
        // icon and mIs_store are set to the collected state.
        if (requestCode == 313 && errMsg.contains("已收藏")) {
            imb_left.setImageResource(R.drawable.collect_select);
            mIs_store = true;
        }
    }
}
