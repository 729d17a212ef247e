/*
 * Shows the user's collected goods. The layout holds a goods list with pull-to-refresh, select-all
 * and invalid-item checkboxes with counts, a delete bar, and loading, network-error and
 * not-logged-in panels. The fragment owns the views and the lifecycle, and passes itself as the
 * CollectView to a CollectPresenterImpl; the many getters expose the bound views through that
 * interface. inflateRootView inflates the layout, onCreateView binds the fields with ButterKnife,
 * and onDestroyView unbinds them. Each time the page becomes visible it asks the presenter to
 * refresh, and on the first such check it sends a logged-out user to the login screen.
 */
package com.ixdanix.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.favorite.CollectHelper;
import com.ixdanix.shoppingguide.page.favorite.CollectView;
import com.ixdanix.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.ixdanix.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.ixdanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixdanix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixdanix.shoppingguide.util.LoadStateHelper;
import com.ixdanix.shoppingguide.util.common.LogUtil;
import com.ixdanix.shoppingguide.util.common.LoginUtil;
import com.ixdanix.shoppingguide.util.common.ScreenUtil;
import com.ixdanix.shoppingguide.util.analytics.AnalyticsUtil;

/**
 * 首页收藏
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * This field is declared as a TextView, so the layout may use a Button or any other TextView
     * subclass under this id.
     */
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;//全选复选框
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;     //失效复选框
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;      //删除
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;      //管理布局
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;           //未登录
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;         //(
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;         //)
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;              //宝贝数量
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;           //全选文字
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;     //(
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;     //)
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;         //失效宝贝数量
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;      //失效文字
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;              //管理文字
    /**
     * Not bound by ButterKnife. It is found by hand in inflateRootView so the top bar can be
     * padded by the status bar height.
     */
    private LinearLayout topBase;
    /**
     * The "Title" default is replaced with an empty string in loadData before it is ever written
     * to the view.
     */
    private String goodsListTitle ="Title";
    /**
     * Created in initPresenter. loadData, onVisible and onRefresh all dereference it, so
     * initPresenter must run before any of them.
     */
    private CollectPresenter presenter;
    /**
     * One-shot guard for redirectToLoginIfNeeded. Nothing in this class resets it, so the login
     * check runs at most once per fragment instance.
     */
    private boolean loginRedirected = false;

    /**
     * Sets the flag in both branches, so only the first call checks the login state. A logged-out
     * user is sent to UserLoginActivity once, and a user who was logged in at that first call is
     * not redirected by later calls.
     */
    private void redirectToLoginIfNeeded() {
        if (!loginRedirected) {
            if (!LoginUtil.isLogin(getContext())) {
                Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(loginIntent);
                loginRedirected = true;
            }
            else{
                loginRedirected = true;
            }
        }
    }

    /**
     * Stores tag in the arguments Bundle under the key "tag". Arguments set this way are kept when
     * the framework recreates the fragment, unlike constructor parameters.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each getter returns its field as is, so it yields null outside the window between
     * ButterKnife.bind and unbind.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view, and binding must run on that view. Every
        // @Bind id is looked up inside it, and a missing id makes bind throw.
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
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Sets isLoadStarted first, then registers the refresh listener, blanks the title, and
        // calls presenter.init() before the first load. onVisible and onRefresh later call load
        // without calling init again.
        isLoadStarted = true;
        // The refresh listener is registered only here, so a pull-down does nothing until loadData
        // has run.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        goodsListTitle = "";
        tvGoodsListTitle.setText(goodsListTitle);
        presenter.init();
        presenter.load(70002);
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isLoadStarted) {
            try {
                isPrepared = true;
            }catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * 初始化View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Passing true would attach it twice.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        collectHelper = new CollectHelper();
        topBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // The top padding equals the status bar height; for example, a 72-pixel status bar gives
        // the top bar 72 pixels of top padding, so its content starts below the bar. Left, right
        // and bottom padding are set to 0.
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs on every change to visible while the user can see the page. The refresh load starts
        // before the login check, so it is requested even when the login screen is about to open.
        if (isVisibleToUser) {
            presenter.load(LoadStateHelper.LOAD_REFRESH);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            redirectToLoginIfNeeded();
            AnalyticsUtil.trackPage(getContext(), "");
        }
    }

    @Override
    public void onRefresh() {
        // The pull-down gesture uses the same LOAD_REFRESH mode as onVisible, so both paths reload
        // the list the same way.
        presenter.load(LoadStateHelper.LOAD_REFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every view field through the ViewBinder. Any later call to a
        // getter then gets null instead of a view from the destroyed tree.
        ButterKnife.unbind(this);

    }

    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is not attached to an activity, as getActivity does.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    protected CollectHelper collectHelper;
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {

        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }
}
