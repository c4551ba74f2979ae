/*
 * Lets the user enter a new phone number, request a verification code for it, and then pass the
 * number to the next screen. findView wires the views and enables the code button only at 11
 * characters. A click tags the request with 1012 and calls UserBiz.sendAuthCode, and onResponse
 * dispatches on that tag to gainVerificationCodeSuccess. initialize creates the UserBiz and sets
 * text on views that findView looks up, so findView must run first. Leaving by the back key or by
 * actionFinish reopens MyAccountActivity.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

public class ModifyMobileNewPhoneActivity extends BaseActivity implements OnHttpListener, View.OnClickListener {

    /**
     * Stays false in this class, so submitChange never requires the old password.
     */
    private boolean has_set_pwd = false;
    private TextView tvTittle;
    private TextView tvRight;
    private EditText old_pwd;
    private EditText new_pwd;
    private EditText new_old_ensure;
    private TextView submit;
    private UserBiz mUserBiz = null;
    private String new_password = null;
    /**
     * The button that requests the code; its enabled state follows the length of the phone field.
     */
    private View mReceiveVerificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_modify_new_phone);
    }

    @Override
    protected void findView() {
        findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvRight = (TextView) findViewById(R.id.tv_right);
        old_pwd = (EditText) findViewById(R.id.mobile_et);
        new_pwd = (EditText) findViewById(R.id.et_verifi_code);
        new_old_ensure = (EditText) findViewById(R.id.password_et);
        mReceiveVerificationCode = findViewById(R.id.button);
        mReceiveVerificationCode.setOnClickListener(this);
        // Focuses the phone field and asks for the keyboard; this is skipped if the system returns
        // no input-method service.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            new_old_ensure.requestFocus();
            inputMethodManager.showSoftInput(new_old_ensure, 0);
        }
        new_old_ensure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the text has exactly 11 characters.
                mReceiveVerificationCode.setEnabled(s.toString().length() == 11);
            }
        });
        submit = (TextView) findViewById(R.id.tv_right);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitChange();
            }
        });
    }

    private void submitChange() {
        String old_password = old_pwd.getText().toString().trim();
        new_password = new_pwd.getText().toString().trim();
        String new_ensure = new_old_ensure.getText().toString().trim();

        if (has_set_pwd) {
            if (TextUtils.isEmpty(old_password)) {
                ToastUtil.show(this, "请输入旧密码");
                return;
            }

        }

        if (TextUtils.isEmpty(new_password)) {
            ToastUtil.show(this, "请输入新密码");
            return;
        }


        if (TextUtils.isEmpty(new_ensure)) {
            ToastUtil.show(this, "请输入确认密码");
            return;
        }


        if (!new_password.equals(new_ensure)) {
            ToastUtil.show(this, "新密码与确认密码不一致");
            return;
        }

        mUserBiz.addRequestCode(1013);
        mUserBiz.changePassword(new_password, old_password);
    }

    @Override
    public void actionFinish(View view) {
        // Goes to the same screen as the back key, so both ways out land on the account screen.
        startIntent(MyAccountActivity.class);
        super.actionFinish(view);
    }

    @Override
    protected void initialize() {
        mUserBiz = new UserBiz(this);
        mUserBiz.setHttpListener(this);
        tvTittle.setText("修改手机号码");
        tvRight.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Object res, int type) {
        // Switches on the same numbers this class passes to addRequestCode before each request;
        // any other type is ignored.
        switch (type) {
            case 1013: {
                // Only a Boolean result counts as success; any other object type leaves the screen
                // open with no message.
                if (res instanceof Boolean) {
                    ToastUtil.show(this, "密码修改成功");
                    // Saves the password read in submitChange, so the local copy matches the one
                    // sent.
                    MainApplication.mDbConfig.setPassword(new_password);
                    sendBroadcast(Constants.PWD_HAS_CHANGE);
                    finish();
                }
                break;
            }
            case 1012: {
                //验证码发送请求回调
                gainVerificationCodeSuccess();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(String info, int code, int type) {
        // Shows the failure text whatever the request type, so a failed code request leaves the
        // user on this screen.
        ToastUtil.show(this, info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button: {
                //获取新手机号验证码
                mUserBiz.addRequestCode(1012);
                // Sends the trimmed phone text, with the literal 3 as the second argument.
                mUserBiz.sendAuthCode(new_old_ensure.getText().toString().trim(), 3);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the back key, so the default back handling does not also run
        // after MyAccountActivity is opened.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            startIntent(MyAccountActivity.class);
            finish();
            return  true ;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void gainVerificationCodeSuccess() {
        //验证码发送成功
        Bundle bundle = new Bundle();
        // The next screen gets "is_new" as true and the trimmed phone number under "new_phone";
        // finish then removes this screen from the back stack.
        bundle.putBoolean("is_new", true);
        bundle.putString("new_phone", new_old_ensure.getText().toString().trim());
        startIntent(ModifyMobileActivityNewMobile.class, bundle);
        finish();
    }
}
