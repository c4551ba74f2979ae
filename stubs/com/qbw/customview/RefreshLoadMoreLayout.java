/*
 * Call init(Config) once the content child is in place: it takes child 0 as the content, inserts
 * the hidden header line above it and, with autoLoadMore, watches scrolling; before init, pull
 * gives 0, so touches start nothing. A move past the touch slop is intercepted, and the up event
 * starts a refresh or a load-more through the config's CallBack. The mRefreshing and mLoadingMore
 * flags block a repeat until stopRefresh or stopLoadMore clears them, and without multiTask each
 * blocks the other. stopRefresh saves the time that the next refresh header shows.
 */
package com.qbw.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the qbw RefreshLoadMoreLayout library, which no registry serves. It wraps one
 * content view: a pull down at its top refreshes, a pull up at its end loads more, and with
 * autoLoadMore scrolling to its end loads more too. A line above the content shows while it
 * refreshes, with the last refresh time when the config asks for it.
 */
public class RefreshLoadMoreLayout extends LinearLayout {
    private final int mTouchSlop;
    private Config mConfig;
    private View mContentView;
    private TextView mHeader;
    private boolean mCanRefresh;
    private boolean mCanLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void init(Config config) {
        mConfig = config;
        mCanRefresh = config.mCanRefresh;
        mCanLoadMore = config.mCanLoadMore;
        mContentView = getChildAt(0);
        mHeader = new TextView(getContext());
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setVisibility(GONE);
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (config.mAutoLoadMore) {
            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mContentView.canScrollVertically(-1) && !mContentView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void stopRefresh() {
        if (mRefreshing && mConfig.mTimeKey != null) {
            getContext().getSharedPreferences("refresh_time", Context.MODE_PRIVATE).edit()
                    .putLong(mConfig.mTimeKey.getName(), System.currentTimeMillis()).apply();
        }
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mLoadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event.getY() - mDownY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(event.getY() - mDownY);
            if (pull > 0) {
                startRefresh();
            } else if (pull < 0) {
                startLoadMore();
            }
        }
        return true;
    }

    /**
     * 1 for a pull down at the top that may refresh, -1 for a pull up at the end that may load
     * more, 0 for anything else.
     */
    private int pull(float dy) {
        if (mConfig == null) {
            return 0;
        }
        if (dy > mTouchSlop && mCanRefresh && !mContentView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mCanLoadMore && !mContentView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    private void startRefresh() {
        if (mRefreshing || (mLoadingMore && !mConfig.mMultiTask)) {
            return;
        }
        mRefreshing = true;
        String text = "正在刷新…";
        if (mConfig.mTimeKey != null) {
            long last = getContext().getSharedPreferences("refresh_time", Context.MODE_PRIVATE)
                    .getLong(mConfig.mTimeKey.getName(), 0);
            if (last > 0) {
                text += " 上次刷新: " + new SimpleDateFormat(mConfig.mTimeFormat, Locale.CHINA).format(new Date(last));
            }
        }
        mHeader.setText(text);
        mHeader.setVisibility(VISIBLE);
        mConfig.mCallBack.onRefresh();
    }

    private void startLoadMore() {
        if (!mCanLoadMore || mLoadingMore || (mRefreshing && !mConfig.mMultiTask)) {
            return;
        }
        mLoadingMore = true;
        mConfig.mCallBack.onLoadMore();
    }

    public static class Config {
        private final CallBack mCallBack;
        private boolean mCanRefresh = true;
        private boolean mCanLoadMore = true;
        private boolean mAutoLoadMore;
        private boolean mMultiTask;
        private Class<?> mTimeKey;
        private String mTimeFormat = "MM-dd HH:mm";

        public Config(CallBack callBack) {
            mCallBack = callBack;
        }

        public Config showLastRefreshTime(Class<?> key) {
            mTimeKey = key;
            return this;
        }

        public Config showLastRefreshTime(Class<?> key, String dateFormat) {
            mTimeKey = key;
            mTimeFormat = dateFormat;
            return this;
        }

        public Config autoLoadMore() {
            mAutoLoadMore = true;
            return this;
        }

        public Config canRefresh(boolean canRefresh) {
            mCanRefresh = canRefresh;
            return this;
        }

        public Config canLoadMore(boolean canLoadMore) {
            mCanLoadMore = canLoadMore;
            return this;
        }

        /**
         * Lets a refresh and a load-more run at the same time.
         */
        public Config multiTask() {
            mMultiTask = true;
            return this;
        }
    }

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }
}
