package com.kanguo.library.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the base library's fragment, which can't be had: inflates through
 * onCreateView(inflater, container, state, tag), then runs findView and initialize, and hands the
 * in-app broadcast of its activity to onReceiveBroadcast(int).
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;
    private BroadcastReceiver mReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(intent.getIntExtra("intent", 0));
            }
        };
        context.registerReceiver(mReceiver, new IntentFilter(context.getPackageName() + ".broadcast"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = onCreateView(inflater, container, savedInstanceState, getClass().getSimpleName());
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        initialize();
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag);

    protected abstract void findView();

    protected abstract void initialize();

    protected View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void startIntent(Class<?> cls) {
        startIntent(cls, null);
    }

    public void startIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void onReceiveBroadcast(int code) {
    }

    @Override
    public void onDetach() {
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDetach();
    }
}
