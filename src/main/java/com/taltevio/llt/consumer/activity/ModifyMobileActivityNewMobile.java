/*
 * Shows and checks a verification code during a phone-number change, opening with the keyboard up
 * on the code field. initialize reads the is_new and new_phone extras, and refreshview chooses the
 * visible panel and creates mUserBiz, which every request needs. Each request is preceded by
 * addRequestCode with a number and onResponse switches on the same numbers: 1010 for sending a
 * code, 2121 for checking it, 1000 for a password change. A passed check either saves mNew_phone
 * as the user's mobile and opens MyAccountActivity or opens ModifyMobileNewPhoneActivity; the back
 * key and actionFinish also lead to MyAccountActivity.
 */
package com.taltevio.llt.consumer.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.kanguo.library.utils.ToastUtils;

/**
 * 修改手机号
 */
public class ModifyMobileActivityNewMobile extends BaseActivity implements
        OnHttpListener, View.OnClickListener {
    private boolean has_set_pwd = false;
    private TextView tvTittle, tvRight;
    private EditText old_pwd, new_pwd, new_old_ensure;
    private UserBiz mUserBiz = null;
    private TextView submit;
    private String new_password = null;
    private VerifyCodeView verifyCodeView;
    /**
     * Set from the is_new extra; true shows the code-input panel with a running countdown and
     * makes a passed check save mNew_phone.
     */
    private boolean mIs_new = false;
    private TextView mTVCountDown;
    private TextView mUserMobile;
    private TextView mCurrentMobile;

    private View mInputVerifyCode;
    private View mGainVerifycode;
    private Button mGainVerifyCodeBtn;

    /**
     * Holds the single live countdown; replaced by countDown(true), released in onDestroy.
     */
    private ValueAnimator mAnimator;
    /**
     * Null unless the intent has the is_new key; when non-empty, resends and the label use it
     * instead of the stored mobile.
     */
    private String mNew_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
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
        // Completing the code starts the check; invalid content does nothing.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {

            @Override
            public void invalidContent() {

            }

            @Override
            public void inputComplete() {
                checkCode(verifyCodeView.getEditContent());
            }
        });
        // Focuses the code field, keeps the window's soft keyboard visible, and also requests the
        // keyboard directly from the input method.
        showSoftInputFromWindow(ModifyMobileActivityNewMobile.this, verifyCodeView.getEditText());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            verifyCodeView.getEditText().requestFocus();
            imm.showSoftInput(verifyCodeView.getEditText(), 0);
        }
    }

    /**
     * Numbered 2121 so its reply hits the case that stops the countdown and navigates. The trimmed
     * label must be at least 11 characters long, otherwise substring throws; a label ending in an
     * 11-digit number yields just that number.
     */
    private void checkCode(String code) {
        mUserBiz.addRequestCode(2121);
        // the last 11 characters of the label are the phone number
        mUserBiz.checkVerifyCode(
                mCurrentMobile.getText().toString().trim().substring(mCurrentMobile.getText().toString().trim().length() - 11),
                verifyCodeView.getEditContent());
    }

    public static void showSoftInputFromWindow(Activity activity,
                                               EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Validation stops at the first failure with a toast: old password only when has_set_pwd is
     * true, then non-empty new and confirmation values that must match after trimming. Sent as
     * request 1000 with new_password remembered for the success reply.
     */
    private void submitChange() {
        String old_pwd_ = old_pwd.getText().toString().trim();
        new_password = new_pwd.getText().toString().trim();
        String new_old_ensure_ = new_old_ensure.getText().toString().trim();

        if (has_set_pwd && TextUtils.isEmpty(old_pwd_)) {
            ToastUtil.show(ModifyMobileActivityNewMobile.this, "请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(new_password)) {
            ToastUtil.show(ModifyMobileActivityNewMobile.this, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(new_old_ensure_)) {
            ToastUtil.show(ModifyMobileActivityNewMobile.this, "请输入确认密码");
            return;
        }
        if (!new_password.equals(new_old_ensure_)) {
            ToastUtil.show(ModifyMobileActivityNewMobile.this, "新密码与确认密码不一致");
            return;
        }
        mUserBiz.addRequestCode(1000);
        mUserBiz.changePassword(new_password, old_pwd_);
    }

    @Override
    public void actionFinish(View v) {
        finish();
        startIntent(MyAccountActivity.class);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Extras are read only when is_new is present; otherwise mIs_new stays false and
                // mNew_phone null.
                if (extras.containsKey("is_new")) {
                    mIs_new = extras.getBoolean("is_new", false);
                    mNew_phone = extras.getString("new_phone");
                }
            }
        }
        refreshview();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by a jump to MyAccountActivity plus finish; other keys go
        // to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startIntent(MyAccountActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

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

        // The label is always the prefix plus a number, mNew_phone when non-empty else the stored
        // mobile, so checkCode's last-11 slice returns that number when it has 11 characters.
        mCurrentMobile.setText(TextUtils.isEmpty(mNew_phone) ? "验证码已发送至    +" + MainApplication.mDbConfig.getUserMobile() : "验证码已发送至    +" + mNew_phone);
        mUserMobile.setText(MainApplication.mDbConfig.getUserMobile());
        // mUserBiz is created only here; any request before initialize would find it null.
        mUserBiz = new UserBiz(ModifyMobileActivityNewMobile.this);
        mUserBiz.setHttpListener(this);
        tvTittle.setText("修改手机号码");
        tvRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts 60 down to 0 over 61000 ms, about 1016 ms per step. Passing true first cancels a
     * running animator, so only one counts down; passing false only cancels an existing animator.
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
                            // mAnimator and the animation argument are the same object while this
                            // listener is attached.
                            Integer value = (Integer) mAnimator
                                    .getAnimatedValue();
                            mTVCountDown.setText(value + "s后重新获取");
                            // Reaching 0 requests a fresh code and restarts this animator, so it
                            // cycles every 61 s until cancelled; a successful 1010 reply swaps in
                            // a new animator.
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
                // Success requires a Boolean reply; then the new password is stored,
                // PWD_HAS_CHANGE is broadcast and the screen closes.
                if (obj instanceof Boolean) {
                    ToastUtil.show(ModifyMobileActivityNewMobile.this, "密码修改成功");
                    MainApplication.mDbConfig.setPassword(new_password);
                    sendBroadcast(Constants.PWD_HAS_CHANGE);
                    finish();
                }
            }
            break;

            case 2121: {
                // Any check reply stops the countdown, whatever obj contains, before navigating
                // away.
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
                // A sent code switches to the input panel and restarts the countdown at 60.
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
     * Targets mNew_phone when non-empty, otherwise the stored mobile; handled as 1010 when the
     * reply comes.
     */
    public void gainverifycode() {
        mUserBiz.addRequestCode(1010);
        mUserBiz.sendAuthCode(TextUtils.isEmpty(mNew_phone) ? MainApplication.mDbConfig.getUserMobile() : mNew_phone, 3);
    }

    @Override
    public void onFailure(String fault, int code, int requestCode) {
        // Long toast with the failure text for every request number; panels and countdown are
        // untouched.
        ToastUtils.showLongTost(ModifyMobileActivityNewMobile.this, fault);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button: {
                // Sends to the stored mobile only, ignoring mNew_phone.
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
        // Stops the animator and drops its listener so no update touches views or resends a code
        // after destroy.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
    }
}
