/*
 * Shows a titled goods list with pull-to-refresh, whose loading, data and error states are driven
 * by a NineGatherGoodsPresenter. The activity reads its title and tag from intent extras, wires
 * the back button, the refresh listener and the network-settings link, and returns its bound views
 * through the NineGatherGoodsView getters. The first load happens in loadDataIfEmpty, which calls
 * initLoad and then loadData only while the list has no adapter. Later pulls call loadData with
 * the refresh state.
 */
package com.ixdanix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.index.nine.presenter.NineGatherGoodsPresenter;
import com.ixdanix.shoppingguide.page.index.nine.presenter.NineGatherGoodsPresenterImpl;
import com.ixdanix.shoppingguide.ui.activity.base.BaseActivity;
import com.ixdanix.shoppingguide.util.LoadStateHelper;
import com.ixdanix.shoppingguide.util.intent.IntentUtil;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherGoodsView {

    /**
     * Default text, replaced in initData by the intent_title extra.
     */
    private String title = "Title";
    private NineGatherGoodsPresenter presenter;

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    /**
     * *************************** 加载界面 ********************
     */
    // 加载逻辑
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    // 提示内容
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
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
    protected void setTag() {
        // String concatenation turns a missing intent_tag extra into "_null" rather than failing;
        // an extra of "abc" gives the tag "_abc".
        tag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Overwrites the default title; if there is no intent_title extra, the title becomes null.
        title = intent.getStringExtra("intent_title");
        // Each listener here is set on a field filled by the ViewBinder, so the views must already
        // be bound when this runs.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // A tap on the back layout goes to this activity's onClick, which finishes the activity.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        bindNetSettingButton();
    }

    @Override
    public void onRefresh() {
        // A pull reloads through the presenter with the refresh load state, rather than the code
        // used for the first load.
        presenter.loadData(LoadStateHelper.LOAD_REFRESH);
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherGoodsPresenterImpl(this);
    }

    @Override
    protected void loadDataIfEmpty() {
        // A null adapter means nothing has been shown yet, so calling this again after a
        // successful load does nothing; initLoad is always called before loadData for this first
        // request.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initLoad();
            presenter.loadData(70002);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back layout is handled; any other id falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }


    @Override
    public RecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public Activity getActivity() {
        // The activity itself serves as the activity that the view interface asks for.
        return this;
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
    public TextView getLoadingMessageView() {
        return tvLoadingMessage;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // The floating-button views are returned as bound, for whatever code drives them through
        // the view interface.
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }

    // 去网络设置
    public void bindNetSettingButton() {
        // When the error view's settings link is tapped, this activity is passed to
        // IntentUtil.goNetSetting as its context.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
