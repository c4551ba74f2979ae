/*
 * Shows one sub-service item taken from the extras, with its name, introduction and customer
 * service phone row, and a consult button whose label and action depend on the stored user type.
 * onStart relabels the button each time the screen becomes visible. onClick opens the consultation
 * screen, requests lease details from ListenerBiz, sends the user to login or dials a number,
 * depending on the button and user type. A lease detail reply is kept and shown through
 * ShowDescDialog.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.IncubatorResponse;
import com.taltevio.llt.consumer.model.SubServerList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

public class ConsultCompanyActivity extends BaseActivity implements View.OnClickListener,OnHttpListener{
    private CommenItem ci_phone;
    private Button btn_consult;
    private Dialog dialog;
    private Button dialog_btn_call;
    private TextView tv_desc_com,tv_desc;
    private TextView tv_tittle;
    private TextView diglog_tv_desc;
    private boolean is_vip=false;
    private Bundle bundle=null;
    private ListenerBiz mListenerBiz;
    /**
     * Set only when the extras hold SERVER__ITEM_DETAIL; the click handlers read its id, name and
     * phone number.
     */
    private SubServerList.SubServerListItem subServerListIte;
    /**
     * Filled by the reply to the lease detail request. The btn_call case dials its telephone
     * number.
     */
    private IncubatorResponse mIncubatorResponse;
    private String number,desc;
    @Override
    protected void onCreate(Bundle savedInstanceState, String localClassName) {
        setContentView(R.layout.activity_comsult_company);
    }

    @Override
    protected void findView() {
        tv_desc_com=(TextView)findViewById(R.id.tv_desc_com);
        tv_desc=(TextView)findViewById(R.id.tv_desc);
        ci_phone=(CommenItem)findViewById(R.id.ci_phone);
        ci_phone.setOnClickListener(this);
        btn_consult=(Button)findViewById(R.id.btn_consult);
        btn_consult.setOnClickListener(this);
        tv_tittle=(TextView)findViewById(R.id.tv_tittle);

    }

    @Override
    protected void initialize() {
        bundle = getIntent().getExtras();
        // Without the detail extra, initialize stops before the title, introduction, phone row and
        // ListenerBiz are set up, and the screen stays open.
        if(bundle == null || !bundle.containsKey(Constants.SERVER__ITEM_DETAIL)){
            return;
        }
        mListenerBiz =new ListenerBiz(this);
        mListenerBiz.setHttpListener(this);
        subServerListIte= (SubServerList.SubServerListItem)bundle.getSerializable(Constants.SERVER__ITEM_DETAIL);
        tv_tittle.setText(subServerListIte.service_content_name);
        number="123456789";
        tv_desc_com.setText(subServerListIte.service_content_introduce);
        // The phone row shows the item's customer service number, the same one the ci_phone click
        // dials.
        ci_phone.initView(false, true,"电话", subServerListIte.service_content_customer_service, 0, R.mipmap.next);
        desc="";
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start of the screen, not only the first, so a user type stored while away
        // is reflected. Type 2 gets "发送信息" and the phone row; every other type gets "咨询" and no
        // phone row.
        if (MainApplication.mDbConfig.getUser_type() == 2) {
            btn_consult.setText("发送信息");
            ci_phone.setVisibility(View.VISIBLE);
        }else{
            ci_phone.setVisibility(View.GONE);
            btn_consult.setText("咨询");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_consult:
                // Type 2 opens the consultation screen with the item's id and name as strings and
                // closes this one. Type 3 requests lease details under code 301 behind a progress
                // dialog. Any other type goes to login.
                if (MainApplication.mDbConfig.getUser_type() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", subServerListIte.service_content_id);
                    bundle.putString("name", subServerListIte.service_content_name);
                    startIntent(ServerConsultActivity.class, bundle);
                    finish();
                } else if (MainApplication.mDbConfig.getUser_type() == 3) {
                    if (MainApplication.mDbConfig.getUser_type() == 0) {
                        startIntent(LoginActiviy.class);
                    } else if (MainApplication.mDbConfig.getUser_type() == 3) {
                        mListenerBiz.addRequestCode(301);
                        showMyProgressDialog(false);
                        mListenerBiz.getLeaseDetail();
                    }
                } else {
                    startIntent(LoginActiviy.class);
                }
                break;
            // The call button lives only in the dialog built by showDescDialog. It dials the
            // incubator phone from the lease detail reply held in mIncubatorResponse.
            case R.id.btn_call:
                dialog.dismiss();
                startActivity(new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:"
                                + mIncubatorResponse
                                .getIncubator_customer_telephone())));
                break;
            case R.id.ci_phone:
                // Dials the item's customer service number directly through ACTION_CALL.
                startActivity(new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:"
                                + subServerListIte.service_content_customer_service)));
                break;
            default:
                break;
        }
    }
    private void showDescDialog() {
        dialog = new Dialog(this, R.style.twoDimensiondialog);
        View view = View.inflate(this, R.layout.dialog_incubator_desc, null);
        diglog_tv_desc =(TextView)view.findViewById(R.id.tv_desc);
        dialog_btn_call=(Button)view.findViewById(R.id.btn_call);
        dialog_btn_call.setOnClickListener(this);
        // Two tabs indent the first line of the description.
        diglog_tv_desc.setText("\t\t"+desc);
        dialog.setContentView(view);
        Display d =this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is the display width minus 60 pixels wide, so a 1080 pixel display gives
        // 1020.
        p.width = d.getWidth() - 60;
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }
    @Override
    public void onResponse(Object result, int request_code) {
        // The progress dialog closes first on any reply. Only an IncubatorResponse, whatever its
        // request code, is stored and shown.
        dismissMyProgressDialog();
        if (result instanceof IncubatorResponse) {
            mIncubatorResponse = (IncubatorResponse) result;
            ShowDescDialog.showDescDialog(this,mIncubatorResponse);
        }
    }
    @Override
    public void onFailure(String message, int code, int requestCode) {
        // On failure the progress dialog closes and the server message shows as a toast; no other
        // state changes.
        dismissMyProgressDialog();
        ToastUtil.show(ConsultCompanyActivity.this, message);
    }
}
