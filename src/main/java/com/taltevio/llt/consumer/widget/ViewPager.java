package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 项目自己的 ViewPager：支持库 ViewPager 的子类，带一个同名的翻页监听接口，
 * 供 {@link MyViewPager#setOnPageChangeListener} 使用。
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    /**
     * 翻页监听，与支持库的 OnPageChangeListener 相同。
     */
    public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
    }

    /**
     * The class only narrows the listener type, so it behaves exactly like the support ViewPager.
     */
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
