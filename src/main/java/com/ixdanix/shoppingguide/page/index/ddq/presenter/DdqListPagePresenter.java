/*
 * Shows the goods of one rush-buy round in a list with pull-to-refresh, an empty placeholder and a
 * floating button. init attaches the adapter and the FloatButtonHelper scroll listener and wires
 * the reload button to loadData. loadData fetches goods for the round the view holds, and
 * updatePosition hands a position straight to the floating button helper.
 */
package com.ixdanix.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.ixdanix.shoppingguide.model.GoodsBean;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.page.index.ddq.IndexDdqListView;
import com.ixdanix.shoppingguide.ui.adapter.GoodsAdapter;
import com.ixdanix.shoppingguide.util.LoadStateHelper;
import com.ixdanix.shoppingguide.util.recycler.FloatButtonHelper;

import org.json.JSONArray;

import java.util.List;

/**
 * Description: 限时抢购一个场次的商品
 */
public class DdqListPagePresenter implements DdqListPresenter {

    private final IndexDdqListView view;
    private final GoodsAdapter adapter = new GoodsAdapter();
    private final FloatButtonHelper floatButton;
    private final LoadStateHelper loadState;

    public DdqListPagePresenter(IndexDdqListView view) {
        this.view = view;
        // 悬浮按钮在场次页面之外, 没有页码
        floatButton = new FloatButtonHelper(view.getRecyclerGoodsList(), view.getRelativeFloatBtn(),
                view.getLinearFloatBtnNum(), null, null, view.getLinearFloatBtnToTop());
        loadState = new LoadStateHelper(view.getLinearLoading(), view.getLinearErrorReload(), view.getSwipeToLoadLayout());
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getRecyclerGoodsList().addOnScrollListener(floatButton);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always uses load type 70004, whatever type the failed load used.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        loadState.start(loadType);
        // The empty placeholder is hidden while loading and comes back only when a response holds
        // no goods; after a failure it stays hidden.
        view.getRelativeEmptyBase().setVisibility(View.GONE);
        // The round is read from the view, so getRoundBean must return a round before loadData;
        // round id 3 requests goods?roundId=3.
        ApiClient.get(view.getCurrentActivity(), "goods?roundId=" + view.getRoundBean().getId(), new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                loadState.finish(false);
                List<GoodsBean> goods = GoodsBean.listOf(result);
                adapter.setGoods(goods);
                view.getRelativeEmptyBase().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                loadState.finish(true);
            }
        });
    }

    @Override
    public void updatePosition(int position) {
        floatButton.update(position);
    }
}
