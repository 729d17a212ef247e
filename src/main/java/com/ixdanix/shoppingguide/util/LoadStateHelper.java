/*
 * Switches a screen's loading, error and pull-to-refresh views around one load: start is called
 * before the request and finish when it ends. A pull-to-refresh start leaves the loading view as
 * it is, and finish always hides it and stops the refresh animation.
 */
package com.ixdanix.shoppingguide.util;

import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Description: 加载状态
 * 首次加载(70002, 70004)显示加载布局, 下拉刷新(70001)不显示; 结束时收起下拉刷新, 失败时显示重新加载布局
 */
public class LoadStateHelper {

    public static final int LOAD_REFRESH = 70001;

    private final View loadingLayout;
    private final View errorLayout;
    private final SwipeToLoadLayout swipeLayout;

    public LoadStateHelper(View loadingLayout, View errorLayout, SwipeToLoadLayout swipeLayout) {
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.swipeLayout = swipeLayout;
    }

    public void start(int loadType) {
        // Every load type other than LOAD_REFRESH shows the loading view; a refresh leaves it
        // untouched.
        if (loadType != LOAD_REFRESH) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // Any earlier error view is hidden when a new load begins, so retrying after a failure
        // clears it.
        errorLayout.setVisibility(View.GONE);
    }

    public void finish(boolean failed) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(failed ? View.VISIBLE : View.GONE);
        // The swipe layout may be null for screens without pull-to-refresh; the loading and error
        // views are always used and so must be non-null.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
