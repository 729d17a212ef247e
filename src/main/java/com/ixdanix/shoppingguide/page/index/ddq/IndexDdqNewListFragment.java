/*
 * Shows the goods list for one rush-buy round inside the rush-buy page. inflateRootView reads the
 * round bean and page index from the arguments. initViews sets up a vertical list with spacing,
 * marks the fragment prepared and calls lazyLoad. lazyLoad runs the presenter's first load when
 * the recycler has no adapter, and otherwise reports the first visible item position.
 * Pull-to-refresh reloads through the presenter. A touch listener on the swipe layout first
 * re-expands the parent's collapsed header when the user drags down, keeping refresh disabled
 * until the header is fully open. The floating-button and header getters delegate to
 * IndexDdqNewFragment's static fields.
 */
package com.ixdanix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.model.RushBuyRoundBean;
import com.ixdanix.shoppingguide.page.index.ddq.presenter.DdqListPagePresenter;
import com.ixdanix.shoppingguide.page.index.ddq.presenter.DdqListPresenter;
import com.ixdanix.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixdanix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.ixdanix.shoppingguide.util.LoadStateHelper;
import com.ixdanix.shoppingguide.util.analytics.AnalyticsUtil;
import com.ixdanix.shoppingguide.util.stats.track.event.StatsHelper;
import com.ixdanix.shoppingguide.util.common.LogUtil;
import com.ixdanix.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * Description: 限时抢购列表页面
 */

public class IndexDdqNewListFragment
        extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, IndexDdqListView
{

    /**
     * Static, so it is shared by every instance: 1 after any instance's onResume and 0 after any
     * instance's onPause, reflecting whichever ran last.
     */
    public static int isResumed = 0;
    /**
     * Raw screen coordinates of the previous touch event, kept so each ACTION_MOVE can compute how
     * far the finger moved since the last event.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as an empty bean rather than null and is replaced from the "page_obj" argument in
     * inflateRootView.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private String roundShow;
    private int pageIndex;
    private DdqListPresenter presenter;
    private int loadCount = 0;

    /**
     * The page index is boxed to an Integer by putSerializable, which getInt in inflateRootView
     * and onVisible reads back as an int.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex)
    {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("page_obj", roundBean);
        fragmentArgs.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class produces the content view, and the @Bind fields are bound against it
        // before it is returned.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onItemClick(int position){

    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

    }

    @Override
    public void onNewIntent(Intent intent){

    }

    @Override
    protected void onVisible(){
        super.onVisible();
        if (isActive)
        {
            // Reloads the round fields from the arguments only when roundBean has become null.
            if(roundBean == null){
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }

            AnalyticsUtil.trackChannel(getContext(), roundShow + "");
            // Sends a one-based round number, so pageIndex 0 is reported as "1". A null roundShow
            // is sent as the text "null".
            AnalyticsUtil.trackRound(getContext(),(pageIndex+1)+"","",roundShow,roundShow+"");
        }
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        if (isActive && roundBean.getRound_show() != null)
        {
        }
    }

    @Override
    protected void lazyLoad()
    {
        if (isVisibleToUser && isPrepared)
        {
            // Position is first reset to 1. On later visits it is overwritten with the first
            // visible item, for example 12 after scrolling, or -1 from the layout manager when no
            // item is laid out.
            presenter.updatePosition(1);
            if (recyclerGoodsList.getAdapter() == null)
            {
                // Skips the first load while the fragment has no activity.
                if (activity != null)
                {
                    presenter.init();
                    presenter.loadData(70004);
                }
            } else
            {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new DdqListPagePresenter(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return null;
    }

    @Override
    public StatsHelper getStatsHelper() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    /**
     * Each of these header and floating-button getters returns null before the parent page
     * inflates its layout or after its onDestroyView.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Requires arguments created by newInstance; without them getArguments returns null and
        // this line throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initViews(){
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10018, 15));

        // Marks the view ready and attempts the first load before the refresh and touch listeners
        // are attached.
        isPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);

        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false at the end lets SwipeToLoadLayout still handle the same event
                // after this listener has inspected it.
                int action = event.getAction();
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //新的拖动从按下的位置算起
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: the previous event was at y 500 and this one is at y 520, so
                        // offsetY is 20, a downward drag. If verticalOffset is -150, the header is
                        // expanded with animation and refresh is disabled. Once the offset is back
                        // to 0, the next downward move re-enables refresh. Moves with offsetY of 0
                        // or less leave the refresh setting unchanged.
                        int offsetX = x - lastTouchX;
                        int offsetY = y - lastTouchY;
                        //设置拖动后的最新位置
                        lastTouchX = x;
                        lastTouchY = y;
                        // 向下拖动时,头部未完全展开则先展开头部并禁止下拉刷新
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                // Reads the parent's static AppBarLayout directly, which is null
                                // if the parent page's view has been destroyed.
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter using the refresh load state.
        presenter.loadData(LoadStateHelper.LOAD_REFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = 0;
    }
}
