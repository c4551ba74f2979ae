/*
 * A ViewPager whose finger swiping can be switched off. When disabled it neither intercepts nor
 * handles touches, so they go to children or parents, while setCurrentItem still turns pages.
 */
package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页广告轮播的 ViewPager，可以禁止手指滑动。
 */
public class MyViewPager extends ViewPager {
    private boolean scrollble = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时不再响应手指滑动（没有广告时），setCurrentItem 仍然可用。
     */
    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting keeps super from seeing the event at all while disabled.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
