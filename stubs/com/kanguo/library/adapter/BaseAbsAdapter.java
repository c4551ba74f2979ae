package com.kanguo.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base library's list adapter, which can't be had: holds the rows in
 * mDataSource, the caller's own list after update().
 */
public abstract class BaseAbsAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataSource = new ArrayList<T>();

    public BaseAbsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<T> list) {
        mDataSource = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getmDataSource() {
        return mDataSource;
    }

    public void setmDataSource(List<T> dataSource) {
        mDataSource = dataSource;
    }
}
