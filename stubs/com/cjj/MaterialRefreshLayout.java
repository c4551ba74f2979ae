package com.cjj;

import android.content.Context;
import android.util.AttributeSet;

import com.qbw.customview.RefreshLoadMoreLayout;

/**
 * Stand-in for the cjj MaterialRefreshLayout library, which no registry serves: the same pull to
 * refresh and pull to load more as the RefreshLoadMoreLayout stand-in, behind this library's names.
 */
public class MaterialRefreshLayout extends RefreshLoadMoreLayout {
    private boolean mLoadMore;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        setCanLoadMore(loadMore);
    }

    public void setMaterialRefreshListener(final MaterialRefreshListener listener) {
        init(new Config(new CallBack() {
            @Override
            public void onRefresh() {
                listener.onRefresh(MaterialRefreshLayout.this);
            }

            @Override
            public void onLoadMore() {
                listener.onRefreshLoadMore(MaterialRefreshLayout.this);
            }
        }).canLoadMore(mLoadMore));
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void finishRefreshLoadMore() {
        stopLoadMore();
    }
}
