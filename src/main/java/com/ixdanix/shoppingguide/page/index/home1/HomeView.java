/*
 * Getters the home tab gives HomePresenter: the host Activity, the fragment whose child manager
 * owns the category pages, the tab strip and ViewPager, the category grid, the error and sign-in
 * panels, the search hint, the message dot and the floating ad views.
 */
package com.ixdanix.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdanix.shoppingguide.ui.widget.HackyViewPager;
import com.ixdanix.shoppingguide.ui.widget.MyGridView;
import com.ixdanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HomeView {

    Activity getHostActivity();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGridView();

    LinearLayout getNetErrorLayout();

    TextView getSearchRecommendView();

    RelativeLayout getSignLayout();

    LinearLayout getNotSignLayout();

    LinearLayout getSignedLayout();

    LinearLayout getStrategyButton();

    LinearLayout getDragFloatLayout();

    LinearLayout getFloatCloseLayout();

    ImageView getFloatImage();

    View getPlaceholderView();

    View getMsgPointView();

    LinearLayout getStrategyLayout();

    HackyViewPager getViewPager();

    Fragment getFragment();
}
