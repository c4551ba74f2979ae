/*
 * Logs a user in with the mobile number and either an SMS code or a password; the radio group
 * chooses the mode, and the requests go through UserBiz. Each request is tagged with
 * addRequestCode just before it is sent, and onResponse and onFailure branch on that code. A sent
 * code only shows a toast. A login reply stores the user, resets the token, broadcasts success and
 * closes the screen. Pressing send starts a two-minute countdown that keeps the button disabled; a
 * failed send or the end of the timer restores the button, and onDestroy cancels the timer.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.UserResponse;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

/**
 * 登录：验证码登录或密码登录
 * <p>
 * Opened without extras wherever a user id is needed. A successful login stores the user, sends
 * broadcast 706 so the screens waiting for it refill their labels, and closes this screen.
 */
public class LoginActiviy extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, OnHttpListener {
    /**
     * login_type of the login SMS code and of both logins. The other SMS purposes are taken:
     * 2 = forgot password (ForgetPWDActivity), 3 = change mobile (ModifyMobile screens).
     */
    private static final int LOGIN_TYPE = 1;
    /**
     * Request codes that let the shared reply callbacks tell a code-send reply from a login reply.
     */
    private static final int HTTP_REQUEST_CODE_SEND = 100;
    private static final int HTTP_REQUEST_CODE_LOGIN = 101;
    /* 重发验证码的锁定时间：2分钟，每秒刷新一次 */
    private static final long MAX_TRY_AGAIN_TIME = 2 * 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private EditText et_mobile, et_verifi_code, et_password;
    private View ll_verifi_code;
    private Button mSendAuthCodeBtn;
    /**
     * The running resend timer, or null when the send button is free.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * true: mobile + SMS code (Consumer/login); false: mobile + password (member/login).
     */
    private boolean isCodeLogin = true;
    private UserBiz mUserBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void findView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_verifi_code = (EditText) findViewById(R.id.et_verifi_code);
        et_password = (EditText) findViewById(R.id.et_password);
        ll_verifi_code = findViewById(R.id.ll_verifi_code);
        mSendAuthCodeBtn = (Button) findViewById(R.id.btn_send_auth_code);
        mSendAuthCodeBtn.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.rg_login)).setOnCheckedChangeListener(this);
    }

    @Override
    protected void initialize() {
        mUserBiz = new UserBiz(this);
        mUserBiz.setHttpListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the field for the chosen mode is shown; the hidden field keeps its text, but login
        // does not read it.
        isCodeLogin = checkedId == R.id.rb_code_login;
        ll_verifi_code.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
        et_password.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_auth_code: {
                String mobile = getCheckedMobile();
                // getCheckedMobile has already shown a toast.
                if (mobile == null) {
                    return;
                }
                // The countdown starts before the reply arrives, so the button is already disabled
                // against a second tap; onFailure ends the countdown if the send fails.
                startCountdown();
                // The code set here is the requestCode the replies are matched on.
                mUserBiz.addRequestCode(HTTP_REQUEST_CODE_SEND);
                mUserBiz.sendAuthCode(mobile, LOGIN_TYPE);
                break;
            }
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                startIntent(ForgetPWDActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The mobile typed in, or null after a toast when it is empty or not a phone number.
     */
    private String getCheckedMobile() {
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, R.string.faild_register_empty_phone);
            return null;
        }
        // Non-empty input must also pass Utils.isTel, or the user sees the pattern toast.
        if (!Utils.isTel(mobile)) {
            ToastUtil.show(this, R.string.faild_register_pattern_phone);
            return null;
        }
        return mobile;
    }

    private void login() {
        String mobile = getCheckedMobile();
        if (mobile == null) {
            return;
        }
        if (isCodeLogin) {
            // The code is trimmed, so spaces typed around it are not sent.
            String code = et_verifi_code.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, "请输入验证码");
                return;
            }
            mUserBiz.addRequestCode(HTTP_REQUEST_CODE_LOGIN);
            // The dialog shown here is dismissed in both onResponse and onFailure.
            showMyProgressDialog(false);
            // The mobile is also sent as the name, which a first login registers.
            mUserBiz.login(mobile, mobile, LOGIN_TYPE, code);
        } else {
            // The password is not trimmed, so leading or trailing spaces are sent as typed.
            String password = et_password.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.show(this, "请输入密码");
                return;
            }
            mUserBiz.addRequestCode(HTTP_REQUEST_CODE_LOGIN);
            showMyProgressDialog(false);
            mUserBiz.login(mobile, password, LOGIN_TYPE);
        }
    }

    /**
     * Locks the send button for 2 minutes and shows the seconds left on it.
     */
    private void startCountdown() {
        mSendAuthCodeBtn.setEnabled(false);
        // The timer runs 120000 ms in 1000 ms ticks, and onTick shows the whole seconds left; the
        // division truncates, e.g. 59500 ms shows 59.
        mCountDownTimer = new CountDownTimer(MAX_TRY_AGAIN_TIME, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendAuthCodeBtn.setText(String.format("%s秒后重发", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                endCountdown();
            }
        }.start();
    }

    /**
     * Works with or without a running timer: it cancels any timer, then puts back the label and
     * enables the button.
     */
    private void endCountdown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Cleared so that onDestroy and later calls see no running timer.
            mCountDownTimer = null;
        }
        mSendAuthCodeBtn.setText(R.string.get_verification_code);
        mSendAuthCodeBtn.setEnabled(true);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Runs for every reply, including a code-send reply for which no dialog was shown.
        dismissMyProgressDialog();
        switch (requestCode) {
            case HTTP_REQUEST_CODE_SEND:
                ToastUtil.show(this, "验证码已发送");
                break;
            case HTTP_REQUEST_CODE_LOGIN:
                // A reply of any other type counts as a failed login.
                if (response instanceof UserResponse) {
                    UserResponse user = (UserResponse) response;
                    // The user is saved before the broadcast, so the screens that refill on it can
                    // read the new user.
                    MainApplication.mDbConfig.updateUserInfo(user);
                    // The token cache of the biz classes still holds the one of any earlier login.
                    mUserBiz.resetToken(user.token);
                    ToastUtil.show(this, "登录成功");
                    sendBroadcast(Constants.BROADCASE_INTENT_LOGIN_SUCCESS);
                    finish();
                } else {
                    ToastUtil.show(this, "登录失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String msg, int errorNo, int requestCode) {
        dismissMyProgressDialog();
        // A code that was not sent may be asked for again at once.
        if (requestCode == HTTP_REQUEST_CODE_SEND) {
            endCountdown();
        }
        // The server's message is shown for every failure, whether a send or a login.
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            // Cancelled so that onTick no longer changes the button after the screen is destroyed.
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
