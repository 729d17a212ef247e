/*
 * Builds a paged screen with a collapsing app bar, a tab strip and a view pager, and passes those
 * views to an IndexNinePresenter through the IndexNineView getters so the presenter can fill and
 * refresh them. inflateRootView caches the swipe, coordinator and app bar layouts. initViews then
 * wires the tab strip, the floating buttons and an app bar listener, and calls lazyLoad, which
 * asks the presenter for data once the page is both prepared and visible. Pull-to-refresh works
 * only while the app bar is fully expanded. Several views and the presenter live in static fields,
 * so every instance shares them, and onDestroyView clears them.
 */
package com.ixdanix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.aapush.bean.IntentDataBean;
import com.ixdanix.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.ixdanix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixdanix.shoppingguide.ui.widget.HackyViewPager;
import com.ixdanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ixdanix.shoppingguide.util.analytics.AnalyticsUtil;
import com.ixdanix.shoppingguide.util.common.LogUtil;
import com.ixdanix.shoppingguide.util.common.ScreenUtil;
import com.ixdanix.shoppingguide.util.intent.IntentUtil;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {

    private CustomTabLayout tabLayout;
    private LinearLayout linearTopBase;

    /**
     * Static, so every instance and onNewIntent use the presenter made by the most recent
     * initPresenter call; onDestroyView sets it back to null.
     */
    private static IndexNinePresenter presenter;
    /**
     * These static view references are assigned in inflateRootView, so any access after
     * onDestroyView sees null.
     */
    public static SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    // 顶部导航栏目
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    // 标签条
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    // 主内容ViewPager
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    // AppBarLayout当前偏移量
    public static int verticalOffset = 0;

    /**
     * ******************* 推送 ****************
     */
    private String pushUrl = "";
    /**
     * It is set and cleared within the same onNewIntent call, so it is false whenever no such call
     * is running.
     */
    private boolean pendingPushJump = false;

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    // 悬浮按钮
    private static LinearLayout linearFloatBtnNum;
    /**
     * These are found by id in initViews rather than bound by ButterKnife, and the static getters
     * below return them without needing a fragment instance.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;

    }


    /**
     * Stores the tag in the arguments bundle under the key "tag", which the framework keeps when
     * it recreates the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * *************************** 加载界面 ********************
     */
    // 加载逻辑
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    // 错误情况下显示重新加载布局
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    // 去网络设置
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    // 重新加载
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return super.onCreateView(inflater, group, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String dispatchType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean bean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + dispatchType);
        // Intents missing the INTENT_FROM_TYPE extra or the serialized IntentDataBean are ignored,
        // so nothing is navigated.
        if (dispatchType == null || bean == null) {
            return;
        }
        pushUrl = bean.getUrl();
        pendingPushJump = true;
        LogUtil.debug("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + pushUrl);
        // The flag was set just above, so this branch always runs: the URL goes to the presenter
        // at once and the flag is reset.
        if (pendingPushJump) {
            presenter.jumpPage(pushUrl);
            pendingPushJump = false;
        }
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (backgroundExit) {
        }
    }

    @Override
    protected void initViews() {
        // Inflates the tab strip layout with attachToRoot false and then adds it to indicatorBase
        // explicitly, so the findViewById call that follows can find the custom tab inside it.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);

        // swipeLayout and appBarLayout are static fields set by inflateRootView, which must
        // already have run or these calls throw NullPointerException.
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled; only the offset listener below turns it on, once the app bar
        // reports that it is fully expanded.
        swipeLayout.setRefreshEnabled(false);
        relativeFloatBtn=(RelativeLayout)rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum=(LinearLayout)rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop=(LinearLayout)rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent=(TextView)rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal=(TextView)rootView.findViewById(R.id.tv_float_btn_num_total);
        // AppbarLayout监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffsetN) {
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing.
                // For example, an offset of -120 disables pull-to-refresh and a return to 0
                // enables it again, so refresh is only possible at the top.
                verticalOffset = verticalOffsetN;
                // AppbarLayout滑动至最顶端才可刷新
                if (verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        // 界面已初始化
        isPrepared = true;
        // isPrepared must be set first, because lazyLoad loads nothing unless both isPrepared and
        // isVisibleToUser are true.
        lazyLoad();
        // 去网络设置按钮
        bindNetSettingButton();
    }

    @Override
    public void initPresenter() {
        // Replaces the shared static presenter, so the last instance to call this owns the
        // presenter that onRefresh and onNewIntent reach.
        presenter = new IndexNinePresenter(this);
    }

    // 去网络设置
    public void bindNetSettingButton() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goNetSetting(getActivity());
            }
        });
    }

    /**
     * 获取当前绑定的宿主Activity
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void lazyLoad() {
        // A page that is prepared but hidden, or visible but not yet set up, does not load. The
        // adapter check makes repeated calls do nothing once the pager has been filled, and any
        // exception thrown by the load is swallowed here.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {

            }


        }
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pads the top container by the status bar height so its content starts below the status
        // bar; a status bar 24 pixels high gives 24 pixels of top padding.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        linearTopBase = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        linearTopBase.setPadding(0, statusBarHeight, 0, 0);
        // SwipeToLoadLayout初始化
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        AnalyticsUtil.onResume(getContext(), "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this on a pull, which happens only while the offset listener has
        // refresh enabled.
        presenter.refresh();
    }

    @Override
    public FragmentManager getPageFragmentManager() {
        // Returns the child fragment manager, so any pages the presenter adds through it are
        // nested under this fragment's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ButterKnife-bound fields through the ViewBinder. That binder does not cover
        // the static fields, so they are cleared by hand below, the presenter included.
        ButterKnife.unbind(this);
        // 静态字段不再持有已销毁的View和presenter
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        relativeFloatBtn = null;
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        presenter = null;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }


    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
