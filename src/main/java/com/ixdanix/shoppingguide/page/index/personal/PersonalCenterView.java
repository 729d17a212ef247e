/*
 * Declares the widgets the personal center page exposes: the user, sign-in, points, goods status,
 * tools, activity and tk tools sections, plus the host activity. IndexPersonalCenterFragment
 * implements it by returning its bound fields and passes itself to PersonalCenterPresenterImpl.
 */
package com.ixdanix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdanix.shoppingguide.ui.widget.MyGridView;

public interface PersonalCenterView {

    ImageView getUserLogoView();

    TextView getLoginRegisterView();

    RelativeLayout getSignBaseLayout();

    TextView getSignRemindView();

    LinearLayout getSignInLayout();

    LinearLayout getNotSignRemindLayout();

    TextView getNotSignRemindView();

    LinearLayout getPointInfoLayout();

    LinearLayout getPointRulesLayout();

    TextView getPointNumView();

    LinearLayout getPointWithdrawLayout();

    LinearLayout getPointStoreLayout();

    TextView getEstimateThisMonthView();

    TextView getEstimateTodayView();

    LinearLayout getGoodsStatusLayout();

    LinearLayout getMyOrderLayout();

    LinearLayout getCollectLayout();

    LinearLayout getFootprintLayout();

    LinearLayout getToolsBaseLayout();

    MyGridView getToolsGrid();


    LinearLayout getActivityBaseLayout();

    MyGridView getActivityGrid();

    /**
     * In the fragment this returns its inherited activity field, not getActivity().
     */
    Activity getHostActivity();


    LinearLayout getTkToolsBaseLayout();

    MyGridView getTkToolsGrid();

}
