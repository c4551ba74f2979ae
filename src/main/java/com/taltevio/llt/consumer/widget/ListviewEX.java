/*
 * Makes a ListView report a height that fits all its rows instead of a scrolling viewport.
 */
package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 高度展开以显示全部条目的ListView
 */

public class ListviewEX extends ListView {

    public ListviewEX(Context context) {
        super(context);
    }

    public ListviewEX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListviewEX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits. With AT_MOST, the list measures to the full height of its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
