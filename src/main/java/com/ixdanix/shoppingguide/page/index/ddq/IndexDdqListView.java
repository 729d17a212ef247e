/*
 * Contract for one rush-buy round list screen. It exposes the goods RecyclerView with its layout
 * manager and the swipe-refresh container, plus the empty, loading and error-reload views. It also
 * exposes the floating page-number and back-to-top buttons, the coordinator and app bar of the
 * collapsing header, the round data and the hosting activity. IndexDdqNewListFragment implements
 * it and answers the floating-button and header getters from its parent page.
 */
package com.ixdanix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixdanix.shoppingguide.model.RushBuyRoundBean;
import com.ixdanix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.ixdanix.shoppingguide.util.stats.track.event.StatsHelper;

public interface IndexDdqListView {
    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRoundBean();

    String getRoundShow();

    StatsHelper getStatsHelper();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getRelativeEmptyBase();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    LinearLayout getLinearFloatBtnToTop();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    Activity getCurrentActivity();

}
