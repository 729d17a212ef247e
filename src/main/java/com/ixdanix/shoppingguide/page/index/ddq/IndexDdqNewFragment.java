/*
 * Hosts the rush-buy page. It inflates the layout and caches the floating-button views, the
 * CoordinatorLayout and the AppBarLayout in static fields, so child list fragments can reach them
 * through the static getters. initViews records the app bar's vertical offset in the static
 * verticalOffset, which the list fragment's touch handler reads. It then marks the view prepared
 * and calls lazyLoad, which asks IndexDdqPagePresenter to load data only once the page is visible
 * and the pager still has no adapter. onDestroyView unbinds the annotated views and clears every
 * static view reference.
 */
package com.ixdanix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.index.ddq.presenter.IndexDdqPagePresenter;
import com.ixdanix.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.ixdanix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixdanix.shoppingguide.ui.widget.HackyViewPager;
import com.ixdanix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.ixdanix.shoppingguide.util.analytics.AnalyticsUtil;
import com.ixdanix.shoppingguide.util.common.LogUtil;

/**
 * Description:  限时抢购
 */
public class IndexDdqNewFragment
        extends BaseChildFragment
        implements IndexDdqView
{

    /**
     * Created in initPresenter and driven by lazyLoad through loadData.
     */
    private IndexDdqPresenter presenter;
    /**
     * Static so list fragments can reach the header without a reference to this fragment; the most
     * recently inflated instance overwrites it.
     */
    public static CoordinatorLayout coordinatorLayout;//coordinator布局
    public static AppBarLayout appBarLayout;
    /**
     * Written by the offset listener registered in initViews; the list fragment treats any
     * negative value as a partly collapsed header.
     */
    public static int verticalOffset = 0;//AppBarLayout的垂直偏移量,完全展开时为0
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Found with findViewById in inflateRootView because ButterKnife cannot bind static fields;
     * nulled again in onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;//整个悬浮按钮布局
    private static LinearLayout linearFloatBtnNum;//悬浮按钮里面的当期页码的布局
    private static LinearLayout linearFloatBtnToTop;//悬浮按钮里面的单独的返回顶部布局
    private static TextView tvFloatBtnNumCurrent;//悬浮按钮里面的当期页码
    private static TextView tvFloatBtnNumTotal;//悬浮按钮里面的总页码

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code; the event argument is
     * not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return false;
        }

        return true;
    }

    public static LinearLayout getLinearFloatBtnNum()
    {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn()
    {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop()
    {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout()
    {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout()
    {
        return appBarLayout;
    }

    /**
     * Stores the given tag under the "tag" argument key.
     */
    public static IndexDdqNewFragment newInstance(String tag)
    {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent){

    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        if (isActive)
        {
        }
    }

    /**
     * Relies on inflateRootView having already set appBarLayout; called before that, the listener
     * registration throws a NullPointerException.
     */
    @Override
    protected void initViews(){

        // 添加AppBarLayout的偏移量监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // Qualified with the class name because the listener parameter shadows the static
                // field.
                IndexDdqNewFragment.verticalOffset = verticalOffset;
            }
        });

        // Setting isPrepared before lazyLoad lets the first load start right here if the page is
        // already visible to the user.
        isPrepared = true;

        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPagePresenter(this);
    }

    @Override
    protected void lazyLoad()
    {
        // Loads only when both visible and prepared. A pager that already has an adapter is left
        // alone, so returning to the page does not reload it. Any exception is caught and logged
        // instead of crashing the fragment.
        if(isVisibleToUser&&isPrepared){
            try {
                if(viewpager.getAdapter()==null){
                    if(viewpager != null){
                        presenter.loadData();
                    }
                }
            }catch (Exception e){
                LogUtil.error("IndexFragments-error-->"+e.toString());
            }

        }
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible(){
        super.onVisible();
        // Reports a channel view with an empty channel name each time the page becomes visible.
        AnalyticsUtil.trackChannel(getContext(), "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // 静态字段不再持有已销毁的View
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        relativeFloatBtn = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    /**
     * Returns the child fragment manager, so fragments added through it are owned by, and share
     * the lifecycle of, this fragment.
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }
}
