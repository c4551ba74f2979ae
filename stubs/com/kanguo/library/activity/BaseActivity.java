package com.kanguo.library.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Stand-in for the base library's activity, which can't be had: runs onCreate(Bundle, String),
 * findView and initialize in that order, starts screens, carries the in-app broadcast
 * ("&lt;package&gt;.broadcast" with the int extra "intent") and shows a progress dialog.
 */
public abstract class BaseActivity extends FragmentActivity {
    private BroadcastReceiver mReceiver;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, getClass().getSimpleName());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(intent.getIntExtra("intent", 0), intent.getExtras());
            }
        };
        registerReceiver(mReceiver, new IntentFilter(getPackageName() + ".broadcast"));
        findView();
        initialize();
    }

    protected abstract void onCreate(Bundle savedInstanceState, String tag);

    protected abstract void findView();

    protected abstract void initialize();

    public void startIntent(Class<?> cls) {
        startIntent(cls, null);
    }

    public void startIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Sends the in-app broadcast with the given code to every screen that is still alive.
     */
    protected void sendBroadcast(int code) {
        Intent intent = new Intent(getPackageName() + ".broadcast");
        intent.putExtra("intent", code);
        sendBroadcast(intent);
    }

    protected void onReceiveBroadcast(int code, Bundle extras) {
    }

    protected void showMyProgressDialog(boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissMyProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void actionFinish(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissMyProgressDialog();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }
}
