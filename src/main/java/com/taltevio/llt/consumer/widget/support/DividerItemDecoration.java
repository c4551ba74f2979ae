/*
 * Passes the context and orientation unchanged to the support library's divider decoration and
 * adds no drawing of its own.
 */
package com.taltevio.llt.consumer.widget.support;

import android.content.Context;

/**
 * RecyclerView 的分隔线，用主题的 listDivider 画在每一项之后；orientation 1 为纵向列表。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
