/*
 * Drives one step of a phone-number change: requesting a verification code, counting down to a
 * resend, and checking the typed code. initialize reads the is_new and new_phone extras, and
 * refreshview picks the visible panel and creates mUserBiz, which every request uses. Each request
 * is preceded by addRequestCode with a number, and onResponse switches on the same numbers: 1010
 * sends a code, 2121 checks it, 1000 changes the password read from three text fields. A passed
 * check either stores mNew_phone as the user's mobile and opens MyAccountActivity, or opens
 * ModifyMobileNewPhoneActivity.
 */
package com.taltevio.llt.consumer.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.VerifyCodeView;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

/**
 * 修改手机号
 */
public class ModifyMobileActivity extends BaseActivity implements
        OnHttpListener, View.OnClickListener {
    private boolean has_set_pwd = false;
    private TextView tvTittle, tvRight;
    private EditText old_pwd, new_pwd, new_old_ensure;
    private UserBiz mUserBiz = null;
    private TextView submit;
    private String new_password = null;
    private VerifyCodeView verifyCodeView;
    /**
     * True only when the intent carries is_new set to true; it shows the code-input panel at once
     * and makes a passed check save mNew_phone.
     */
    private boolean mIs_new = false;
    private TextView mTVCountDown;
    private TextView mUserMobile;
    private TextView mCurrentMobile;

    private View mInputVerifyCode;
    private View mGainVerifycode;
    private Button mGainVerifyCodeBtn;

    /**
     * The one running countdown; countDown(true) replaces it and onDestroy releases it.
     */
    private ValueAnimator mAnimator;
    /**
     * Read from the new_phone extra only when the is_new key is present, otherwise null; when
     * non-empty it is the number codes are sent to.
     */
    private String mNew_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Keeps the keyboard hidden on open; it is shown only once a code request succeeds (case
        // 1010).
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_modify_mobile);
    }

    @Override
    protected void findView() {
        mTVCountDown = (TextView) findViewById(R.id.count_down);

        mGainVerifyCodeBtn = (Button) findViewById(R.id.button);
        mGainVerifyCodeBtn.setOnClickListener(this);
        mCurrentMobile = (TextView) findViewById(R.id.tv_curent_mobile);
        mUserMobile = (TextView) findViewById(R.id.tv_current_mobile);
        mGainVerifycode = findViewById(R.id.rl_get_verification_code);
        mInputVerifyCode = findViewById(R.id.rl_input_verification_code);

        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvRight = (TextView) findViewById(R.id.tv_right);
        old_pwd = (EditText) findViewById(R.id.mobile_et);
        new_pwd = (EditText) findViewById(R.id.et_verifi_code);
        new_old_ensure = (EditText) findViewById(R.id.password_et);
        submit = (TextView) findViewById(R.id.tv_right);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitChange();
            }
        });

        verifyCodeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        // Once the code view reports its input complete, the code is sent for checking; invalid
        // content is ignored.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {

            @Override
            public void invalidContent() {

            }

            @Override
            public void inputComplete() {
                checkCode(verifyCodeView.getEditContent());
            }
        });
    }

    /**
     * Numbered 2121 so the reply lands in the onResponse case that stops the countdown and moves
     * on. The label must hold at least 11 characters after trimming, or substring throws.
     */
    private void checkCode(String code) {
        mUserBiz.addRequestCode(2121);
        // the last 11 characters of the label are the phone number
        mUserBiz.checkVerifyCode(
                mCurrentMobile.getText().toString().trim().substring(mCurrentMobile.getText().toString().trim().length() - 11),
                verifyCodeView.getEditContent());
    }

    /**
     * Makes the field focusable by touch and focuses it, then asks the window to keep the soft
     * keyboard visible.
     */
    public static void showSoftInputFromWindow(Activity activity,
                                               EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Checks run in order and the first failure shows a toast and returns: the old password is
     * required only when has_set_pwd is true, then the new and confirmation fields must be
     * non-empty and equal after trimming. new_password is kept in a field so the 1000 reply can
     * store it.
     */
    private void submitChange() {
        String old_pwd_ = old_pwd.getText().toString().trim();
        new_password = new_pwd.getText().toString().trim();
        String new_old_ensure_ = new_old_ensure.getText().toString().trim();

        if (has_set_pwd && TextUtils.isEmpty(old_pwd_)) {
            ToastUtil.show(ModifyMobileActivity.this, "请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(new_password)) {
            ToastUtil.show(ModifyMobileActivity.this, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(new_old_ensure_)) {
            ToastUtil.show(ModifyMobileActivity.this, "请输入确认密码");
            return;
        }
        if (!new_password.equals(new_old_ensure_)) {
            ToastUtil.show(ModifyMobileActivity.this, "新密码与确认密码不一致");
            return;
        }
        mUserBiz.addRequestCode(1000);
        mUserBiz.changePassword(new_password, old_pwd_);
    }

    @Override
    protected void initialize() {
        // Without the is_new key both extras are ignored, leaving mIs_new false and mNew_phone
        // null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("is_new")) {
                    mIs_new = extras.getBoolean("is_new", false);
                    mNew_phone = extras.getString("new_phone");
                }
            }
        }
        refreshview();
    }

    /**
     * With mIs_new false the get-code panel shows and any countdown is cancelled; with it true the
     * input panel shows and a countdown starts.
     */
    public void refreshview() {
        if (!mIs_new) {
            mGainVerifycode.setVisibility(View.VISIBLE);
            mInputVerifyCode.setVisibility(View.GONE);
            countDown(false);
        } else {
            mGainVerifycode.setVisibility(View.GONE);
            mInputVerifyCode.setVisibility(View.VISIBLE);
            countDown(true);
        }

        // With no mNew_phone the label is a prefix plus the stored mobile; otherwise it is
        // mNew_phone alone. Either way checkCode reads back its last 11 characters.
        mCurrentMobile.setText(TextUtils.isEmpty(mNew_phone) ? "验证码已发送至    +" + MainApplication.mDbConfig.getUserMobile() : mNew_phone);
        mUserMobile.setText(MainApplication.mDbConfig.getUserMobile());
        // mUserBiz only exists from here on, so clicks, code checks and resends depend on
        // initialize having run.
        mUserBiz = new UserBiz(ModifyMobileActivity.this);
        mUserBiz.setHttpListener(this);
        tvTittle.setText("修改手机号码");
        tvRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts 60 down to 0 over 61000 ms with a linear interpolator, so each step takes about 1016
     * ms. Passing true first cancels a running animator, so only one counts down; passing false
     * only cancels an existing animator and does not clear the label.
     */
    private void countDown(boolean is_start) {
        if (is_start) {
            countDown(false);
            mAnimator = ValueAnimator.ofInt(60, 0);
            mAnimator.setDuration(61000);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Reads mAnimator rather than the animation argument; they are the
                            // same object while this listener is attached.
                            Integer value = (Integer) mAnimator
                                    .getAnimatedValue();
                            mTVCountDown.setText(value + "s后重新获取");
                            // At 0 a new code is requested and the same animator restarts, so the
                            // countdown loops every 61 s until cancelled; a successful 1010 reply
                            // then replaces it through countDown(true).
                            if (value == 0) {
                                gainverifycode();
                                mAnimator.start();
                            }
                        }
                    });
            mAnimator.start();
        } else {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }

    }

    @Override
    public void onResponse(Object obj, int requestCode) {
        switch (requestCode) {
            case 1000: {
                // Only a Boolean reply counts as success; it saves new_password, broadcasts
                // PWD_HAS_CHANGE and closes the screen.
                if (obj instanceof Boolean) {
                    ToastUtil.show(ModifyMobileActivity.this, "密码修改成功");
                    MainApplication.mDbConfig.setPassword(new_password);
                    sendBroadcast(Constants.PWD_HAS_CHANGE);
                    finish();
                }
            }
            break;

            case 2121: {
                // Any reply to the check, whatever obj holds, stops the countdown before leaving.
                countDown(false);
                if (mIs_new) {
                    MainApplication.mDbConfig.setUserMobile(mNew_phone);
                    startIntent(MyAccountActivity.class);
                    finish();
                } else {
                    startIntent(ModifyMobileNewPhoneActivity.class);
                    finish();
                }

            }
            break;

            case 1010: {
                // Focuses the code field and asks the input method to show its keyboard, then
                // switches to the input panel and restarts the countdown from 60.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    verifyCodeView.getEditText().requestFocus();
                    imm.showSoftInput(verifyCodeView.getEditText(), 0);
                }
                verifyCodeView.getEditText().setFocusable(true);
                verifyCodeView.getEditText().setFocusableInTouchMode(true);
                verifyCodeView.getEditText().requestFocus();
                mGainVerifycode.setVisibility(View.GONE);
                mInputVerifyCode.setVisibility(View.VISIBLE);
                countDown(true);

            }
            break;
            default:
                break;
        }
    }

    /**
     * Sends to mNew_phone when non-empty, else to the stored mobile; the reply is handled as 1010.
     */
    public void gainverifycode() {
        mUserBiz.addRequestCode(1010);
        mUserBiz.sendAuthCode(TextUtils.isEmpty(mNew_phone) ? MainApplication.mDbConfig.getUserMobile() : mNew_phone, 3);
    }

    @Override
    public void onFailure(String fault, int code, int requestCode) {
        // Shows the failure text for every request number; panels and countdown stay as they are.
        ToastUtil.show(ModifyMobileActivity.this, fault);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button: {
                // Always sends to the stored mobile, regardless of mNew_phone.
                mUserBiz.addRequestCode(1010);
                mUserBiz.sendAuthCode(
                        MainApplication.mDbConfig.getUserMobile(), 3);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and dropping listeners stops further updates from writing to views or sending
        // requests after destroy.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
    }
}
