package com.taltevio.llt.consumer.widget.support;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * 给嵌在滚动页面（ScrollView）里、高度 wrap_content 的 RecyclerView 用的纵向 LinearLayoutManager：
 * 量出并摆放全部条目，列表高度即全部条目的高度。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Vertical by default, as LinearLayoutManager(Context) is; getHeight below changes the layout
     * only when the height mode is UNSPECIFIED.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 高度不限（UNSPECIFIED）时，Android 6.0 起 ScrollView 仍给出一个参考高度，LinearLayoutManager
     * 只摆放能放进这个高度的条目。此时这里报告高度 0（与 6.0 以前相同），LinearLayoutManager
     * 便把空间当作无限，摆放全部条目。
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
