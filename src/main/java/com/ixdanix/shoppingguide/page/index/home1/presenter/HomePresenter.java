/*
 * Loads the home tab's content into a HomeView: category pages, the category grid, the search
 * hint, sign-in and unread-message state, and a floating ad. Each load method sends its own
 * request, and the result comes back on the main thread to update views. loadData rebuilds pages
 * and titles, which getPageFragment and loadCategoryGrid read, so before the first successful
 * category load both see empty lists. searchWord, filled by loadSearchRecommend, is what toSearch
 * passes to the search screen.
 */
package com.ixdanix.shoppingguide.page.index.home1.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.page.index.goods.GoodsPageFragment;
import com.ixdanix.shoppingguide.page.index.home1.HomeView;
import com.ixdanix.shoppingguide.page.point.SignInActivity;
import com.ixdanix.shoppingguide.page.search.SearchActivity;
import com.ixdanix.shoppingguide.ui.adapter.FragmentListAdapter;
import com.ixdanix.shoppingguide.util.common.LoginUtil;
import com.ixdanix.shoppingguide.util.intent.IntentUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页
 */
public class HomePresenter {

    private final HomeView view;
    /**
     * Replaced with fresh lists on each successful category load; getPageFragment and
     * loadCategoryGrid read whichever lists are current.
     */
    private List<GoodsPageFragment> pages = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Starts empty, and toSearch sends it as it stands even before a recommendation has loaded.
     */
    private String searchWord = "";

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    /**
     * 分类标签, 每个分类一页商品
     */
    public void loadData() {
        ApiClient.get(view.getHostActivity(), "categories", new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray categories) {
                // The error panel is hidden only on success and shown on failure; pages from an
                // earlier success stay in place after a failure.
                view.getNetErrorLayout().setVisibility(View.GONE);
                pages = new ArrayList<>();
                titles = new ArrayList<>();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.optJSONObject(i);
                    titles.add(category.optString("title"));
                    // Each category becomes a page filtered by its id; id 7 gives a page that
                    // requests goods?categoryId=7.
                    pages.add(GoodsPageFragment.newInstance("categoryId=" + category.optInt("id")));
                }
                // The home fragment's child fragment manager owns the pages, so they live inside
                // that tab.
                view.getViewPager().setAdapter(new FragmentListAdapter(view.getFragment().getChildFragmentManager(), pages, titles));
                view.getTabLayout().setViewPager(view.getViewPager());
            }

            @Override
            public void onFailure(Exception e) {
                view.getNetErrorLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    public GoodsPageFragment getPageFragment(int position) {
        // Throws IndexOutOfBoundsException when position is not below the current page count, as
        // with any position before the first successful load.
        return pages.get(position);
    }

    /**
     * 栏目选择弹窗里的分类
     */
    public void loadCategoryGrid() {
        // Builds the grid from the titles as they are now, so it is empty if no category load has
        // succeeded yet.
        view.getCategoryGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_text, titles));
    }

    public void loadSearchRecommend() {
        ApiClient.get(view.getHostActivity(), "searchRecommend", new ApiClient.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                searchWord = result.optString("word");
                view.getSearchRecommendView().setText(searchWord);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public void toSearch() {
        Intent intent = new Intent(view.getHostActivity(), SearchActivity.class);
        intent.putExtra("intent_word", searchWord);
        view.getHostActivity().startActivity(intent);
    }

    /**
     * 今日签到状态和未读消息红点
     */
    public void loadSignState() {
        // Sign state is shown for everyone; the unread dot needs a login and is hidden otherwise.
        SignInActivity.showTodaySignState(view.getHostActivity(), view.getSignedLayout(), view.getNotSignLayout());
        if (!LoginUtil.isLogin(view.getHostActivity())) {
            view.getMsgPointView().setVisibility(View.GONE);
            return;
        }
        ApiClient.get(view.getHostActivity(), "messages?read=false&userId=" + UserPrefs.getUserId(), new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray unread) {
                // Any unread message shows the dot; an empty array hides it, and a failure leaves
                // it unchanged.
                view.getMsgPointView().setVisibility(unread.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public void refreshUserState() {
        loadSignState();
    }

    /**
     * 悬浮广告: 点击打开它的网址, 关闭按钮隐藏它
     */
    public void loadFloatAd() {
        ApiClient.get(view.getHostActivity(), "floatAd", new ApiClient.Callback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject ad) {
                // The ad layout is shown only after a successful fetch; on failure it stays as it
                // was.
                view.getDragFloatLayout().setVisibility(View.VISIBLE);
                view.getFloatImage().setContentDescription(ad.optString("title"));
                view.getFloatImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read at click time from the ad object captured at load.
                        openUrl(ad.optString("url"));
                    }
                });
                view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.getDragFloatLayout().setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public void openUrl(String url) {
        IntentUtil.openUrl(view.getHostActivity(), url);
    }

    // 首页离开时无需暂停的内容
    public void pause() {
    }

    // 首页回来时签到状态由refreshUserState刷新
    public void resume() {
    }
}
