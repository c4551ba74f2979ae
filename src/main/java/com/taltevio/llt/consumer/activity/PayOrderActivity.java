/*
 * Shows an order's price breakdown, runs a five-minute payment countdown and takes the user
 * through WeChat or Alipay payment. initialize reads the order from the intent extras, fills in
 * the prices and service list, starts the countdown and requests the list of payment methods. Each
 * server call is tagged with a request code through addRequestCode, and onResponse branches on
 * that code: 301 cancels, 302 returns WeChat pay data, 303 returns an Alipay order string and 9527
 * returns the method list. The timer running out, the back key and the title action can all cancel
 * the order and close the screen, and a successful Alipay result returns to MainActivity.
 */
package com.taltevio.llt.consumer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.PayModleAdapter;
import com.taltevio.llt.consumer.adapter.ServiceListAdapter;
import com.taltevio.llt.consumer.alipay.ZhifubaoPayCommon;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.model.PayModel;
import com.taltevio.llt.consumer.model.RentMeetingOrderResponse;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.ListviewEX;
import com.taltevio.llt.consumer.widget.support.FullyLinearLayoutManager;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayOrderActivity extends BaseActivity implements View.OnClickListener, OnHttpListener, ZhifubaoPayCommon.IZhifubaoPayHandle {

    /**
     * Request code for the payment method list; the cancel, WeChat and Alipay calls use the
     * literal codes 301, 302 and 303.
     */
    private static final int HTTP_FLAG_GET_PAYLIST = 9527;

    /**
     * App id given to WXAPIFactory both when checking WeChat's pay support and when sending the
     * PayReq.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private TextView tv_tittle;
    private TextView pay_minute;
    private TextView pay_second;
    private CommenItem pay_way;
    private CommenItem pay_weixin;
    private CommenItem pay_zhifubao;
    private ImageView pay_argee;
    private TextView pay_protocol;
    private Button confirm_pay;
    private TextView meeting_price;
    private RecyclerView serviceRecycler;
    private TextView total_price;
    private ServiceListAdapter mAdapter;
    private ListenerBiz mListenerBiz;

    /**
     * Countdown as shown on screen: the first tick turns 5:60 into 4:59, and 300 ticks in all
     * bring it to 0:00.
     */
    private int initMinute = 5;
    private int initSecond = 60;
    private boolean isAgree;
    /**
     * Only switches the radio icons of the two fixed pay rows; the method actually charged comes
     * from mPayMethodPosition.
     */
    private boolean isSelect = true;
    private ListviewEX mPayListView;
    private PayModleAdapter payModleAdapter;
    /**
     * Replaced as a whole by each payment list response rather than filled in place.
     */
    public List<PayModel> mPayModeList = new ArrayList<PayModel>();
    /**
     * -1 means no method is chosen; initPay sets it to 0 for a non-empty list, and list item
     * clicks overwrite it.
     */
    private int mPayMethodPosition = -1;

    /**
     * Created on the main thread, so the countdown ticks may update views directly; it is set to
     * null after a successful cancel.
     */
    Handler handler = new Handler();
    // Payment countdown; cancels the order when the time runs out
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            initSecond--;
            pay_second.setText(String.valueOf(initSecond));
            if (initSecond == 59) {
                initMinute--;
                pay_minute.setText(String.valueOf(initMinute));
            }
            // The next tick is queued before the end check, so removeCallbacks below is needed to
            // drop that tick at 0:00.
            handler.postDelayed(this, 1000);
            if (initMinute == 0 && initSecond == 0) {
                handler.removeCallbacks(this);
                // Without an order there is nothing to cancel; the screen just closes.
                if (order == null) {
                    finish();
                    return;
                }
                showMyProgressDialog(false);
                // Code 301 makes onResponse treat a Boolean result as a finished cancel and close
                // the screen.
                mListenerBiz.addRequestCode(301);
                mListenerBiz.cancelOrder(order.getOrder_id(), "2");
            }
            // Runs after the 0:00 check, so the final zero is seen before the wrap back to 60.
            if (initSecond == 0) {
                initSecond = 60;
            }
        }
    };

    private RentMeetingOrderResponse order;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Only sets the layout; views are bound in findView and filled in initialize.
        setContentView(R.layout.activity_pay_order);
    }


    @Override
    protected void findView() {
        // The row tapped here decides which payment method confirm_pay uses.
        mPayListView = (ListviewEX) findViewById(R.id.lv_payList);
        mPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payModleAdapter.setPaytype(position);
                mPayMethodPosition = position;
            }
        });

        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        pay_minute = (TextView) findViewById(R.id.pay_minute);
        pay_second = (TextView) findViewById(R.id.pay_second);
        pay_way = (CommenItem) findViewById(R.id.pay_way);
        pay_weixin = (CommenItem) findViewById(R.id.pay_weixin);
        pay_zhifubao = (CommenItem) findViewById(R.id.pay_zhifubao);
        pay_argee = (ImageView) findViewById(R.id.pay_argee);
        pay_protocol = (TextView) findViewById(R.id.pay_protocol);
        confirm_pay = (Button) findViewById(R.id.confirm_pay);
        meeting_price = (TextView) findViewById(R.id.meeting_price);
        serviceRecycler = (RecyclerView) findViewById(R.id.extral_price);
        total_price = (TextView) findViewById(R.id.total_price);

    }

    @Override
    protected void initialize() {
        tv_tittle.setText("支付");
        setListener();
        initAdapter();
        // The order comes as a Serializable under "order"; without extras it stays null and the
        // null checks later skip order-dependent calls.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            order = (RentMeetingOrderResponse) extras.getSerializable("order");
            meeting_price.setText("￥" + order.getRoom_price());
            total_price.setText("￥" + order.getOrder_price());
            // With no extra services the list is hidden instead of showing an empty area.
            if (Utils.isCollectionEmpty(order.getOrder_service())){
                serviceRecycler.setVisibility(View.GONE);
            }else{
                mAdapter.updata(order.getOrder_service());
            }
        }
        // isSelect starts true, so WeChat is drawn as the checked row.
        pay_way.initView(true, true, "支付方式", null, 0, 0);
        if (isSelect) {
            pay_weixin.initView(false, true, "微信支付", null, R.mipmap.weipay, R.mipmap.radio_checked);
            pay_zhifubao.initView(false, true, "支付宝支付", null, R.mipmap.alipay, R.mipmap.radio_check);
        }
        // First tick after one second; the same runnable then keeps itself going.
        handler.postDelayed(runnable, 1000);

        mListenerBiz = new ListenerBiz(this);
        mListenerBiz.setHttpListener(this);
        showMyProgressDialog(false);
        // The code is registered before the call so that the PayModel[] response reaches initPay.
        mListenerBiz.addRequestCode(HTTP_FLAG_GET_PAYLIST);
        mListenerBiz.getPaymentList("");
    }

    private void setListener() {
        pay_weixin.setOnClickListener(this);
        pay_zhifubao.setOnClickListener(this);
        pay_argee.setOnClickListener(this);
        pay_protocol.setOnClickListener(this);
        confirm_pay.setOnClickListener(this);
    }

    private void initAdapter(){
        if (mAdapter == null){
            mAdapter = new ServiceListAdapter(this);
            serviceRecycler.setAdapter(mAdapter);

            LinearLayoutManager layout = new FullyLinearLayoutManager(this);
            serviceRecycler.setLayoutManager(layout);
        }

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.pay_weixin:
                isSelect = true;
                setPayMethod();
                break;

            case R.id.pay_zhifubao:
                isSelect = false;
                setPayMethod();
                break;

            case R.id.pay_protocol:
                bundle = new Bundle();
                bundle.putString("payAgreement", "支付协议");
                startIntent(IncubatorIllustrationActivity.class, bundle);
                break;
            case R.id.pay_argee:
                isAgree = !isAgree;
                pay_argee.setImageResource(isAgree ? R.mipmap.manager_checked : R.mipmap.manager_check);
                break;

            case R.id.confirm_pay:
                // Payment is blocked until the agreement icon has been toggled on.
                if (!isAgree){
                    ToastUtil.show(this, "请选择“同意示范园区会议室租用管理规定”");
                    return;
                }
                // Stays -1 while the method list is empty or has not loaded yet.
                if (mPayMethodPosition != -1) {
                    PayModel payModel = mPayModeList.get(mPayMethodPosition);
                    // The provider is picked by a substring of type_name: the WeChat name leads to
                    // an SDK support check, the Alipay name to an order-string request, anything
                    // else to a toast.
                    if (payModel.type_name.contains("微信")) {
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(PayOrderActivity.this, WECHAT_APP_ID);
                        // Installed WeChat must support the pay API
                        if (iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT){
                            getWeixinPayInfo();
                        }else{
                            ToastUtil.show(this, "请安装支持支付的微信应用");
                        }

                    } else if (payModel.type_name.contains("支付宝")) {
                        getAliPayInfo();
                    }else {
                        ToastUtil.show(this, "暂无可用支付方式");
                    }
                }else {
                    ToastUtil.show(this, "暂无可用支付方式");
                }
                break;
        }
    }

    /**
     * Changes only the icons; mPayMethodPosition is not touched.
     */
    private void setPayMethod() {
        if (isSelect) {
            pay_weixin.setRightImg(R.mipmap.radio_checked);
            pay_zhifubao.setRightImg(R.mipmap.radio_check);

        } else {
            pay_weixin.setRightImg(R.mipmap.radio_check);
            pay_zhifubao.setRightImg(R.mipmap.radio_checked);
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // Dismissed for every request code, including ones that match no case.
        dismissMyProgressDialog();
        switch (requestCode){
            case HTTP_FLAG_GET_PAYLIST:
                if(result instanceof PayModel[]){
                    mPayModeList.clear();
                    // The list becomes a view over the response array; initPay then rebuilds the
                    // adapter and selects the first entry.
                    mPayModeList = Arrays.asList((PayModel[]) result);
                    initPay();
                }
                break;
            case 301:
                if (result instanceof Boolean){
                    // Stops the countdown before the handler is nulled; handlePayResult checks for
                    // that null.
                    handler.removeCallbacks(runnable);
                    handler = null;
                    finish();
                }
                break;
            case 302:
                // The prepared PayReq goes to the WeChat app; the boolean from sendReq is only
                // logged, and the payment outcome is not handled in this class.
                if(result instanceof PayReq){
                    PayReq req = (PayReq) result;
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(PayOrderActivity.this, WECHAT_APP_ID);
                    Log.i("ChinaJ", "payRes: " + iwxapi.sendReq(req));
                }
                break;
            case 303:
                // An empty order string stops here with a toast and the Alipay SDK is never
                // called.
                if (result instanceof String){
                    String pay = (String) result;
                    if (TextUtils.isEmpty(pay)){
                        ToastUtil.show(this, "交易流水号获取失败");
                        return;
                    }
                    // Fully qualified to tell the app's Utils apart from the imported library
                    // Utils.
                    if (com.taltevio.llt.consumer.utils.Utils.checkAliPayInstalled(this)){
                        ZhifubaoPayCommon common = new ZhifubaoPayCommon(this);
                        common.setZhifubaoPayHandle(this);
                        common.pay(pay);
                    }else {
                        ToastUtil.show(this, "请先安装支付宝客户端");
                    }
                }
                break;
        }
    }

    /**
     * A new adapter is made on every list response, and the first method is selected by default.
     */
    private void initPay(){
        payModleAdapter = new PayModleAdapter(this);
        mPayListView.setAdapter(payModleAdapter);
        payModleAdapter.update(mPayModeList);
        if (mPayModeList.size()>0){
            mPayMethodPosition = 0;
            payModleAdapter.setPaytype(mPayMethodPosition);
        }
    }

    @Override
    public void onFailure(String msg, int errorNo, int requestCode) {
        dismissMyProgressDialog();
        ToastUtil.show(this, msg);
    }

    private void getWeixinPayInfo(){
        if (order != null){
            showMyProgressDialog(false);
            mListenerBiz.addRequestCode(302);
            // mPayMethodPosition is valid here because confirm_pay has already checked it is not
            // -1.
            mListenerBiz.getWeixinPayOrderInfo(order.getOrder_id(), mPayModeList.get(mPayMethodPosition).type_id);
        }
    }

    private void getAliPayInfo(){
        if (order != null){
            showMyProgressDialog(false);
            mListenerBiz.addRequestCode(303);
            mListenerBiz.getZhifubaoPayOrderInfo(order.getOrder_id(), mPayModeList.get(mPayMethodPosition).type_id);
        }
    }

    @Override
    public void handlePayResult(boolean isSuccess) {
        if (isSuccess){
            // A paid order must not be cancelled when the countdown runs out; the handler is
            // null only once a cancel has already closed the screen.
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity forward and closes the activities above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so leaving always goes through the cancel dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initAlertDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void actionFinish(View view) {
        initAlertDialog();
    }

    private void initAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("      您确定要取消订单?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no order there is nothing to cancel, so the countdown is stopped and the
                // screen closes.
                if (order == null) {
                    handler.removeCallbacks(runnable);
                    finish();
                    return;
                }
                showMyProgressDialog(false);
                mListenerBiz.addRequestCode(301);
                mListenerBiz.cancelOrder(order.getOrder_id(), "2");
            }
        });
        // The negative button does nothing beyond the dialog's default dismissal, so the countdown
        // keeps running.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
