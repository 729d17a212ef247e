/*
 * Contract for the rush-buy host page, implemented by IndexDdqNewFragment. It exposes the tab
 * strip background, recycler indicator and view pager, a fragment manager, the loading and
 * error-reload views, and the current activity.
 */
package com.ixdanix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdanix.shoppingguide.ui.widget.HackyViewPager;
import com.ixdanix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    Activity getCurrentActivity();

    FragmentManager getSupportFragmentManager();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewpager();

    LinearLayout getLinearLoading();
}
