/*
 * Changes the account password. submitChange checks the three fields and sends the change through
 * UserBiz. On a Boolean reply, onResponse saves the new password locally, broadcasts
 * PWD_HAS_CHANGE and closes the screen. The new password is kept in a field between the request
 * and the reply.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

public class ModifyPWDActivity extends BaseActivity implements OnHttpListener {

    /**
     * Stays false here, so the old-password check in submitChange never runs and the old field may
     * be sent empty.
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

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.set_pwd);
    }

    @Override
    protected void findView() {
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvRight = (TextView) findViewById(R.id.tv_right);
        old_pwd = (EditText) findViewById(R.id.mobile_et);
        new_pwd = (EditText) findViewById(R.id.et_verifi_code);
        new_old_ensure = (EditText) findViewById(R.id.password_et);
        // tv_right acts as the submit button; initialize makes it visible.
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
        // Kept in a field because onResponse needs it to update the stored password after the
        // reply.
        new_password = new_pwd.getText().toString().trim();
        String new_ensure = new_old_ensure.getText().toString().trim();

        // The checks stop at the first failure and show a toast, so only one message appears per
        // tap.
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


        // Compares the values after trimming, so "abc " and "abc" count as equal.
        if (!new_password.equals(new_ensure)) {
            ToastUtil.show(this, "新密码与确认密码不一致");
            return;
        }

        // No request code is set here; onResponse ignores the type and treats any Boolean reply as
        // success.
        mUserBiz.changePassword(new_password, old_password);

    }

    @Override
    protected void initialize() {
        mUserBiz = new UserBiz(this);
        mUserBiz.setHttpListener(this);
        tvTittle.setText("账号密码");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Object res, int type) {
        if (res instanceof Boolean) {
            ToastUtil.show(this, "密码修改成功");
            MainApplication.mDbConfig.setPassword(new_password);
            sendBroadcast(Constants.PWD_HAS_CHANGE);
            finish();
        }

    }

    @Override
    public void onFailure(String info, int code, int type) {
        ToastUtil.show(this, info);
    }
}
