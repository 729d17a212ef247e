/*
 * Shows the personal center page. It inflates its layout, gives two top spacer views the
 * navigation bar height, and binds its widgets with ButterKnife. It then hands those widgets out
 * through PersonalCenterView getters to a PersonalCenterPresenterImpl. initData sets up the
 * settings click, asks the presenter to initialise the page, and installs a scroll listener that
 * passes offsets to ScrollOffsetHelper. Each time the fragment becomes visible to the user, it
 * asks the presenter to update the user, point and tools sections. initData reads the presenter
 * without a null check, so initPresenter has to run before it.
 */
package com.ixdanix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.ixdanix.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.ixdanix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.ixdanix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixdanix.shoppingguide.ui.widget.MyGridView;
import com.ixdanix.shoppingguide.ui.widget.NotifyingScrollView;
import com.ixdanix.shoppingguide.util.ScrollOffsetHelper;
import com.ixdanix.shoppingguide.util.analytics.AnalyticsUtil;
import com.ixdanix.shoppingguide.util.common.ScreenUtil;

public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_today)
    TextView tv_personal_module_point_info_estimate_today;
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;
    /**
     * These spacer views are found by id in inflateRootView rather than bound by ButterKnife. Both
     * are sized there, and topBaseView is also updated on every scroll.
     */
    View topBaseView;
    View topBaseSecondView;
    /**
     * Created in initPresenter with this fragment as its view. It stays null until then, which
     * onVisible guards against and initData does not.
     */
    private PersonalCenterPresenter presenter;

    /**
     * Both views receive the same LayoutParams object, so a later change made through one view's
     * getLayoutParams also changes the other. For example, with a height of 96 both spacers become
     * full width and 96 pixels tall.
     */
    private void setTopBaseHeight(int topBaseHeight) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = topBaseHeight;
        topBaseView.setLayoutParams(layoutParams);
        topBaseSecondView.setLayoutParams(layoutParams);
    }

    /**
     * Returns true for every key code other than KEYCODE_BACK; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Only the vertical positions t and oldt are forwarded, and the horizontal l and oldl are
     * ignored. scrollPersonal must already be bound when this runs.
     */
    private void setupScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl,
                          int oldt) {
                // The spacer and the title bar get the same new and old offsets on each scroll
                // event, so both respond to the same movement.
                ScrollOffsetHelper.updateOnScroll(getContext(), t, oldt, topBaseView);
                ScrollOffsetHelper.updateOnScroll(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * getActivity() returns null while the fragment is detached, so this works only while it is
     * attached, as it is during a click.
     */
    private void openUserSettings() {
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * The tag goes into the arguments Bundle under the key tag, which the framework keeps when it
     * recreates the fragment.
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getActivityBaseLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
        }
    }

    /**
     * isPrepared is set before lazyLoad so that lazyLoad's check already sees the fragment as
     * prepared. Only the settings row gets this click listener, which is why onClick handles a
     * single id.
     */
    @Override
    protected void initData() {
        linear_personal_to_setting.setOnClickListener(this);
        presenter.initView();
        setupScrollListener();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Passing this gives the presenter the PersonalCenterView getters, through which it reaches
     * the bound widgets and the host activity.
     */
    @Override
    public void initPresenter() {
        presenter = new PersonalCenterPresenterImpl(this);
    }

    /**
     * This getter and the others return the bound fields as they are. They give null before
     * onCreateView binds them and after onDestroyView unbinds them.
     */
    @Override
    public TextView getPointNumView() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public TextView getEstimateThisMonthView() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getToolsBaseLayout() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void lazyLoad() {
        if (isLazyLoaded && isPrepared) {
            try {
                isLazyLoaded = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the view is not
        // added to it here.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        int navigationBarHeight = ScreenUtil.getNavigationBarHeight();
        // The spacers are looked up with plain findViewById because they are not @Bind fields.
        topBaseView = rootView.findViewById(R.id.index_personal_top_base);
        topBaseSecondView = rootView.findViewById(R.id.index_personal_top_base1);
        setTopBaseHeight(navigationBarHeight);
    }

    /**
     * The update runs only while isVisibleToUser is set and the presenter exists. The three
     * presenter calls repeat each time the page is shown, not just once.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisibleToUser) {
            if (presenter != null) {
                presenter.updateUserView();
                presenter.updatePointView();
                presenter.updateToolsView();
            }
            AnalyticsUtil.trackEvent(getContext(), "");
        }
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindView() {
        return tv_sign_remind;
    }

    /**
     * super runs first; then ButterKnife.unbind calls the ViewBinder's unbind, which sets every
     * bound field to null. After this the presenter gets null from each getter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindView() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    /**
     * In initData only the settings row gets this fragment as its click listener, so any other id
     * falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openUserSettings();
                break;
        }
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateTodayView() {
        return tv_personal_module_point_info_estimate_today;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
        }
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getTkToolsBaseLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }
}
