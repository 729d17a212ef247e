/*
 * Lists the goods of one filter inside a tabbed ViewPager and fetches them only once the page is
 * both visible and prepared. newInstance stores the filter as the query argument. initViews
 * attaches the adapter and a FloatButtonHelper tied to the parent tab's floating button, then sets
 * isPrepared and calls lazyLoad. lazyLoad fetches only while the adapter is still empty, so a
 * filled page is not fetched again.
 */
package com.ixdanix.shoppingguide.page.index.goods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.model.GoodsBean;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.ixdanix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.ixdanix.shoppingguide.ui.adapter.GoodsAdapter;
import com.ixdanix.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixdanix.shoppingguide.util.recycler.FloatButtonHelper;

import org.json.JSONArray;

/**
 * Description: 一个分类的商品页(首页和9.9的ViewPager共用), 可见时加载
 */
public class GoodsPageFragment extends BaseFragment {

    private RecyclerView recyclerGoods;
    /**
     * Lives as long as the fragment object rather than its view; its item count is what lazyLoad
     * checks.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();

    /**
     * @param query 商品的筛选条件, 如 categoryId=2
     */
    public static GoodsPageFragment newInstance(String query) {
        Bundle args = new Bundle();
        // The query goes after goods? verbatim; categoryId=2 requests goods?categoryId=2.
        args.putString("query", query);
        GoodsPageFragment fragment = new GoodsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_page, container, false);
        recyclerGoods = (RecyclerView) rootView.findViewById(R.id.recycler_goods_page);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initViews() {
        recyclerGoods.setLayoutManager(new LinearLayoutManager(activity));
        recyclerGoods.setAdapter(adapter);
        // 悬浮按钮属于所在的Tab: 首页的有页码, 9.9的没有
        if (getParentFragment() instanceof IndexHomeNewFragment) {
            recyclerGoods.addOnScrollListener(new FloatButtonHelper(recyclerGoods, IndexHomeNewFragment.getFloatBtn(),
                    IndexHomeNewFragment.getFloatBtnNum(), IndexHomeNewFragment.getFloatNumCurrent(),
                    IndexHomeNewFragment.getFloatNumTotal(), IndexHomeNewFragment.getFloatBtnToTop()));
        } else {
            recyclerGoods.addOnScrollListener(new FloatButtonHelper(recyclerGoods, IndexNineNewFragment.getRelativeFloatBtn(),
                    IndexNineNewFragment.getLinearFloatBtnNum(), null, null, IndexNineNewFragment.getLinearFloatBtnToTop()));
        }
        // isPrepared is set only after the views are wired, so lazyLoad never reaches
        // recyclerGoods before initViews.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // All three must hold; a failed fetch leaves the list empty, so the next lazyLoad call
        // tries again.
        if (isVisibleToUser && isPrepared && adapter.getItemCount() == 0) {
            ApiClient.get(activity, "goods?" + getArguments().getString("query"), new ApiClient.Callback<JSONArray>() {
                @Override
                public void onSuccess(JSONArray result) {
                    adapter.setGoods(GoodsBean.listOf(result));
                }

                // Failures are dropped with nothing shown to the user.
                @Override
                public void onFailure(Exception e) {
                }
            });
        }
    }
}
