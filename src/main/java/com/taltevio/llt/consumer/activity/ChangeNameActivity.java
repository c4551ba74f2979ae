/*
 * Edits the user's nickname. The right-hand title button sends the trimmed text to
 * UserBiz.changeNmae. A UserResponse reply stores the name locally, broadcasts NAME_HAS_CHANGE and
 * closes the screen.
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
import com.taltevio.llt.consumer.model.UserResponse;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

/**
 * Description:修改昵称
 */
public class ChangeNameActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    private TextView tvTittle;
    private TextView tvRight;
    private EditText et_name;
    private String name;

    private UserBiz mUserBiz = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.change_name);
    }

    @Override
    protected void findView() {
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvRight = (TextView) findViewById(R.id.tv_right);
        et_name = (EditText) findViewById(R.id.mobile_et);
    }

    @Override
    protected void initialize() {
        tvTittle.setText("用户名");
        tvRight.setVisibility(View.VISIBLE);
        // Only tvRight gets this listener, so onClick does not check the view id.
        tvRight.setOnClickListener(this);
        mUserBiz = new UserBiz(this);
        mUserBiz.setHttpListener(this);
    }

    @Override
    public void onClick(View v) {
        // Input that is only whitespace trims to empty and is rejected with a toast before any
        // request is made.
        name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(ChangeNameActivity.this, "请输入名字");
            return;
        } else {
            mUserBiz.changeNmae(name, null);
        }
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        if (response instanceof UserResponse) {
            ToastUtil.show(ChangeNameActivity.this, "用户名修改成功");
            // Stores the value captured in onClick, not the current text of the field; other
            // screens learn of the change through the broadcast sent next.
            MainApplication.mDbConfig.setUserName(name);
            sendBroadcast(Constants.NAME_HAS_CHANGE);
            finish();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        // Failures only show the server message, and the screen stays open so the user can send
        // again.
        ToastUtil.show(ChangeNameActivity.this, message);
    }
}
