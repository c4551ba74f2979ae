/*
 * A ScrollView that passes every scroll offset change to one listener, derives a scroll state from
 * touches and scrolls, and reports reaching the bottom of its content. A finger move sets
 * touch-scroll. Scrolling with no finger down sets fling. A delayed runnable returns the state to
 * idle IDLE_DELAY ms after the last activity. setState reports a state only when it differs from
 * the current one.
 */
package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置、滚动状态和滑到底部的 ScrollView。
 * 状态值与 {@link AbsListView.OnScrollListener} 的 SCROLL_STATE_IDLE / TOUCH_SCROLL / FLING 相同。
 */
public class MyScrollView extends ScrollView {
    /** 手指离开后这么久没有新的滚动，就算停止 */
    private static final int IDLE_DELAY = 100;

    private OnScrollListener mListener;
    private int mState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * True from a move until up or cancel. It lets onScrollChanged tell finger drags from flings.
     */
    private boolean mTouching;

    /**
     * Every move or finger-free scroll removes and reposts this runnable, so it runs only after
     * activity has stopped for IDLE_DELAY ms.
     */
    private final Runnable mIdleCheck = new Runnable() {
        @Override
        public void run() {
            setState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    };

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                // Cancels a pending idle check, so a drag that resumes after a pause is not
                // reported as idle.
                removeCallbacks(mIdleCheck);
                setState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // If no fling follows the lift, the state goes idle after 100 ms. If a fling does
                // follow, onScrollChanged reposts the check.
                postDelayed(mIdleCheck, IDLE_DELAY);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * t 为纵向滚动位置。手指不在屏幕上时的滚动算作惯性滑动，停下 IDLE_DELAY 毫秒后回到空闲状态。
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener this returns before the fling state and the idle repost, so state
        // then changes only through touches.
        if (mListener == null) {
            return;
        }
        mListener.onScrollChanged(l, t, oldl, oldt);
        if (!mTouching) {
            setState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            removeCallbacks(mIdleCheck);
            postDelayed(mIdleCheck, IDLE_DELAY);
        }
        // 刚滚到底部时通知一次
        if (getChildCount() > 0) {
            // This is the largest scroll offset. For example, a 2000px child in an 800px view with
            // no padding gives 1200.
            int bottom = getChildAt(0).getHeight() - getHeight() + getPaddingTop() + getPaddingBottom();
            // Only crossing the limit from above counts, so resting at the bottom does not repeat
            // the call. Scrolling up and back down fires it again.
            if (t >= bottom && oldt < bottom) {
                mListener.onBottomArrived();
            }
        }
    }

    private void setState(int state) {
        if (state != mState) {
            mState = state;
            if (mListener != null) {
                mListener.onScrollStateChanged(this, state);
            }
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        /** 滑动到底部 */
        void onBottomArrived();

        void onScrollStateChanged(MyScrollView scrollView, int state);
    }
}
