/*
 * Resets a password from a phone number, an SMS verification code and a new password through
 * UserBiz. Sending a code starts a two-minute CountDownTimer. Each tick stores the remaining time
 * in milliseconds and posts to the handler, which redraws the send button's label. isTryAgain
 * stops a running countdown from being restarted, and onDestroy cancels the timer. Each request is
 * tagged before it is sent, 100 for the code and 101 for the reset, and onResponse picks its toast
 * by that tag.
 */
package com.taltevio.llt.consumer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

public class ForgetPWDActivity extends BaseActivity implements View.OnClickListener,OnHttpListener{
	private TextView tvTittle;
	private EditText et_password, et_verifi_code,et_mobile;
	private Button mSendAuthCodeBtn, btn_logni;
	/**
	 * Remaining countdown time; the handler shows it in whole seconds and treats 0 as the end of
	 * the countdown.
	 */
	private long milliseconds = 120 * 1000;
	/**
	 * Nothing in this class changes type, so resetPassword() always requires a verification code.
	 */
	private int type = 0;
	private RadioGroup rg_login;
	private CountDownTimer mCountDownTimer;
	private static final int HTTP_REQUEST_CODE_SEND = 1;
	private static final int HTTP_REQUEST_CODE_REGISTER = 2;
	/* 验证码注册 */
	private static final int SECURITY_CODE_REGIST_TYPE = 0x1;
	/* 自动获取验证码间隔 */
	private static final long COUNT_DOWN_INTERVAL = 1 * 1000;

	/**
	 * 2 * 60 * 1000 ms is 120 s, and with the 1 s interval the label counts down about once a
	 * second.
	 */
	private static final long MAX_TYR_AGAIN_TIME = 2 * 60 * 1000;
	private static final int HANDLER_CODE_TIMING = 1;
	private String verif_code;
	/* 注册重试标志 */
	private boolean isTryAgain = true;
	/**
	 * The seconds left are filled in here, so 119000 ms gives 119秒后重发.
	 */
	private String pattern = "%s秒后重发";
	private UserBiz mUserBiz = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String subModulesName) {
		setContentView(R.layout.forget_pwd);
	}

	@Override
	protected void findView() {
		tvTittle = (TextView)findViewById(R.id.tv_tittle);
		btn_logni = (Button) findViewById(R.id.btn_login);
		btn_logni.setOnClickListener(this);
		mSendAuthCodeBtn = (Button) findViewById(R.id.btn_send_auth_code);
		mSendAuthCodeBtn.setOnClickListener(this);
		et_mobile = (EditText)findViewById(R.id.et_mobile);
		et_password = (EditText) findViewById(R.id.et_password);
		et_verifi_code = (EditText) findViewById(R.id.et_verifi_code);
	}

	@Override
	protected void initialize() {
		mUserBiz = new UserBiz(this);
		mUserBiz.setHttpListener(this);
		tvTittle.setText("忘记密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			resetPassword();
			break;
		case R.id.btn_send_auth_code:
			String phone_cunt = et_mobile.getText().toString();
			if (TextUtils.isEmpty(phone_cunt)) {
				ToastUtil.show(this, R.string.faild_register_empty_phone);
				return;
			}
			
			if (!Utils.isTel(phone_cunt)) {
				ToastUtil.show(this,R.string.faild_register_pattern_phone);
				return;
			}
			
			// While a countdown runs isTryAgain is false, so this skips starting a second timer.
			if (isTryAgain) {
				startCountdown();
				// startCountdown has just set isTryAgain to false, so this disables the button
				// until endCountdown enables it again.
				mSendAuthCodeBtn.setEnabled(isTryAgain);
			}
			//确保广播只接受一次
			mUserBiz.unReceiverBroadcast();
			mUserBiz.addRequestCode(100);
			mUserBiz.sendAuthCode(phone_cunt, 2);
			break;

		default:
			break;
		}
	}

	private void resetPassword() {
		String phone_cunt = et_mobile.getText().toString();
		if (TextUtils.isEmpty(phone_cunt)) {
			ToastUtil.show(this, R.string.faild_register_empty_phone);
			return;
		}

		if (!Utils.isTel(phone_cunt)) {
			ToastUtil.show(this, R.string.faild_register_pattern_phone);
			return;
		}

		String password = et_password.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show(this, "请输入密码");
			return;
		}
		if (type == 0) {
			verif_code = et_verifi_code.getText().toString();
			if (TextUtils.isEmpty(verif_code)) {
				ToastUtil.show(this, "请输入验证码");
				return;
			}
		}
		// Tag 101 makes onResponse show the password-changed toast for this reply.
		mUserBiz.addRequestCode(101);
		mUserBiz.forgetPWD(phone_cunt, verif_code, password );
	}

	private void startCountdown() {
		isTryAgain = false;
		mCountDownTimer = new CountDownTimer(MAX_TYR_AGAIN_TIME,
				COUNT_DOWN_INTERVAL) {

			@Override
			public void onFinish() {
				endCountdown();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// The time is stored before the message is posted, so the handler reads the value
				// for this tick when it runs on the main looper.
				milliseconds = millisUntilFinished;
				handler.sendEmptyMessage(HANDLER_CODE_TIMING);
			}
		}.start();
	}

	/**
	 * Zeroing milliseconds makes the handler restore the default label, and setting isTryAgain to
	 * true lets the handler enable the button and lets the next tap start a new timer.
	 */
	private void endCountdown() {
		mSendAuthCodeBtn.setEnabled(true);
		milliseconds = 0;
		isTryAgain = true;
		handler.sendEmptyMessage(HANDLER_CODE_TIMING);
	}

	/**
	 * 自动获取验证码handler Handler HANDLER_CODE_TIMING
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == HANDLER_CODE_TIMING) {
				if (milliseconds != 0) {
					mSendAuthCodeBtn.setText(String.format(pattern,
							String.valueOf(milliseconds / 1000)));
				} else {
					mSendAuthCodeBtn.setText(R.string.get_verification_code);
					mSendAuthCodeBtn.setEnabled(isTryAgain);
				}
			}
			super.dispatchMessage(msg);
		};
	};

	@Override
	public void onResponse(Object response, int requestCode) {
		switch (requestCode) {
		case 100:
			ToastUtil.show(this, "验证码已发送");
			break;
		// After the success toast this falls through to default, which does nothing more.
		case 101:
			ToastUtil.show(this, "密码修改成功");
		default:
			break;
		}
	}
	@Override
	public void onFailure(String msg, int errorNo, int requestCode) {
		ToastUtil.show(this, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only after a first code request, so it may still be null here.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}
}
