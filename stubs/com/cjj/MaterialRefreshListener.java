package com.cjj;

/**
 * Stand-in for the cjj MaterialRefreshLayout library, which no registry serves: told when the
 * user pulls to refresh or to load more.
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
