/*
 * Loads the 9.9 page in two chained requests: navigation first, then categories, so no category
 * page is built unless navigation succeeded. Navigation titles become a horizontal text list, and
 * a tap opens NineGatherGoodsListActivity with that item's title and tag as extras. Each category
 * becomes a GoodsPageFragment tab in the view pager. One LoadStateHelper spans both requests:
 * loadData calls start once, and finish is called once, either on the first failure or when
 * categories arrive. loadData serves the first load, the error reload button and pull-to-refresh.
 */
package com.ixdanix.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.page.index.goods.GoodsPageFragment;
import com.ixdanix.shoppingguide.page.index.nine.IndexNineView;
import com.ixdanix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.ixdanix.shoppingguide.ui.adapter.FragmentListAdapter;
import com.ixdanix.shoppingguide.ui.adapter.TextItemAdapter;
import com.ixdanix.shoppingguide.util.LoadStateHelper;
import com.ixdanix.shoppingguide.util.intent.IntentUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 9.9: 顶部导航(进入凑单商品列表), 分类标签和每个分类的商品页
 */
public class IndexNinePresenter {

    private final IndexNineView view;
    private final LoadStateHelper loadState;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
        // The view's widgets are read here and the reload button is wired at once, so they must
        // exist when the presenter is constructed.
        loadState = new LoadStateHelper(view.getLoadingLayout(), view.getErrorReloadLayout(), view.getSwipeLayout());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload after an error reruns the full chain, starting again from navigation.
                loadData(70002);
            }
        });
    }

    public void loadData(int loadType) {
        // Starts the load state once for both requests; the matching finish comes from whichever
        // callback ends the chain.
        loadState.start(loadType);
        ApiClient.get(view.getHostActivity(), "nineNavigation", new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray navigation) {
                showNavigation(navigation);
                // Categories are requested only after navigation succeeds, so a navigation failure
                // ends the chain with an error finish.
                loadCategories();
            }

            @Override
            public void onFailure(Exception e) {
                loadState.finish(true);
            }
        });
    }

    private void loadCategories() {
        ApiClient.get(view.getHostActivity(), "nineCategories", new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray categories) {
                // Success is reported before the pages are built; a categories failure reports an
                // error instead.
                loadState.finish(false);
                List<GoodsPageFragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // Pages and titles are appended together, so index i in both lists is the same
                // category, which FragmentListAdapter relies on.
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.optJSONObject(i);
                    titles.add(category.optString("title"));
                    // Each page gets a query built from the category id: for example, id 12 gives
                    // nineCategoryId=12, and a missing id becomes 0 through optInt.
                    pages.add(GoodsPageFragment.newInstance("nineCategoryId=" + category.optInt("id")));
                }
                // Every load installs a fresh adapter with new fragments, and the tab layout is
                // then rebound so its tabs follow the new titles.
                view.getViewPager().setAdapter(new FragmentListAdapter(view.getPageFragmentManager(), pages, titles));
                view.getTabLayout().setViewPager(view.getViewPager());
            }

            @Override
            public void onFailure(Exception e) {
                loadState.finish(true);
            }
        });
    }

    /**
     * navigation is final so the click listener can read the tapped item by position later.
     */
    private void showNavigation(final JSONArray navigation) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < navigation.length(); i++) {
            titles.add(navigation.optJSONObject(i).optString("title"));
        }
        view.getNavigationRecycler().setLayoutManager(
                new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Titles were built from navigation in order, so the click position indexes straight back
        // into it.
        view.getNavigationRecycler().setAdapter(new TextItemAdapter(titles, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                JSONObject item = navigation.optJSONObject(position);
                Intent intent = new Intent(view.getHostActivity(), NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", item.optString("title"));
                intent.putExtra("intent_tag", item.optString("tag"));
                view.getHostActivity().startActivity(intent);
            }
        }));
    }

    // 下拉刷新
    public void refresh() {
        // Pull-to-refresh reruns the same two-request chain and passes LOAD_REFRESH to
        // LoadStateHelper as the load type.
        loadData(LoadStateHelper.LOAD_REFRESH);
    }

    // 推送: 打开网址
    public void jumpPage(String url) {
        IntentUtil.openUrl(view.getHostActivity(), url);
    }
}
