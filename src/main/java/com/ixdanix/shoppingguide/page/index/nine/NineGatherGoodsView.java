/*
 * Exposes the widgets of the gather-goods list screen to NineGatherGoodsPresenterImpl. The
 * recycler and float-button views go to a FloatButtonHelper scroll listener, and the loading,
 * error and swipe views go to LoadStateHelper. getActivity supplies the intent whose intent_tag
 * extra selects the goods.
 */
package com.ixdanix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NineGatherGoodsView {

    RecyclerView getGoodsRecycler();

    SwipeToLoadLayout getSwipeLayout();

    Activity getActivity();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    TextView getLoadingMessageView();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTopLayout();

    Button getErrorReloadButton();
}
