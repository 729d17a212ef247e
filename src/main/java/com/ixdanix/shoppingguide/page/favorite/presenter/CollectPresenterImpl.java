/*
 * Drives the favorites screen: checks login, fetches the user's collected goods, shows them with
 * counts of all and invalid items, and deletes a selection. init must run first to wire the list,
 * reload button, login button, manage toggle and delete button. load then either shows the
 * not-logged-in panel or fetches collects for the saved user id, and deleteSelected sends one
 * DELETE per chosen item and reloads once every one of them has answered.
 */
package com.ixdanix.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.model.GoodsBean;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.page.favorite.CollectView;
import com.ixdanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixdanix.shoppingguide.ui.adapter.GoodsAdapter;
import com.ixdanix.shoppingguide.util.LoadStateHelper;
import com.ixdanix.shoppingguide.util.common.LoginUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 收藏: 登录用户收藏的商品, 全部/失效数量, 管理(全选, 选失效的)和删除
 */
public class CollectPresenterImpl implements CollectPresenter {

    private final CollectView view;
    /**
     * One adapter for the presenter's life; each successful load hands it the new list, and
     * deleteSelected picks its candidates from it.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();
    private final LoadStateHelper loadState;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
        // The loading, error and refresh views go to LoadStateHelper, which load drives through
        // start before each request and finish after it.
        loadState = new LoadStateHelper(view.getLinearLoading(), view.getLinearErrorReload(), view.getSwipeToLoadLayout());
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(70002);
            }
        });
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
        view.getTvCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the bar's current visibility: visible leaves manage mode, anything
                // else enters it.
                showManage(view.getLinearCollectManage().getVisibility() != View.VISIBLE);
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
    }

    private void showManage(boolean manage) {
        view.getLinearCollectManage().setVisibility(manage ? View.VISIBLE : View.GONE);
        view.getTvCollectManage().setText(manage ? R.string.collect_manage_done : R.string.collect_manage);
        // Both checkboxes are cleared on every toggle, so a selection never carries into the next
        // manage session or outlives a finished delete.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
    }

    @Override
    public void load(int loadType) {
        boolean login = LoginUtil.isLogin(view.getHostActivity());
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        // Without a login nothing is fetched, and goods and counts from an earlier load stay
        // behind the panel.
        if (!login) {
            return;
        }
        loadState.start(loadType);
        view.getTvLoadingMessage().setText(R.string.loading_message);
        // The user id comes from UserPrefs, so UserPrefs.init must have run; the endpoint must
        // return an array to match the callback type.
        ApiClient.get(view.getHostActivity(), "collects?userId=" + UserPrefs.getUserId(), new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                loadState.finish(false);
                List<GoodsBean> goods = GoodsBean.listOf(result);
                adapter.setGoods(goods);
                // Counts flagged items in the parsed list; five goods with two invalid show 5
                // under all and 2 under invalid.
                int invalidNum = 0;
                for (GoodsBean bean : goods) {
                    if (bean.isInvalid()) {
                        invalidNum++;
                    }
                }
                view.getTvCollectAllNum().setText(String.valueOf(goods.size()));
                view.getTvCollectInvalidNum().setText(String.valueOf(invalidNum));
            }

            @Override
            public void onFailure(Exception e) {
                // Only loadState.finish(true) runs; the adapter and both counts keep their
                // previous values.
                loadState.finish(true);
            }
        });
    }

    /**
     * 删除选中的收藏: 全选时全部, 否则选了失效时失效的
     */
    private void deleteSelected() {
        // Select all wins: with it checked every item is chosen, otherwise with the invalid box
        // checked only invalid ones; with neither, selected is empty and nothing is sent.
        boolean all = view.getCheckboxCollectAll().isChecked();
        boolean invalid = view.getCheckboxCollectInvalid().isChecked();
        final List<GoodsBean> selected = new ArrayList<>();
        for (GoodsBean bean : adapter.getGoods()) {
            if (all || (invalid && bean.isInvalid())) {
                selected.add(bean);
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        ApiClient.Callback<Object> onDeleted = new ApiClient.Callback<Object>() {
            // Countdown shared by all the DELETE callbacks; they all run on the main thread, so it
            // is never decremented concurrently.
            private int remaining = selected.size();

            @Override
            public void onSuccess(Object result) {
                remaining--;
                // Reloads exactly once, on the last answer; three selected items trigger one
                // refresh on the third response, whatever order they arrive in.
                if (remaining == 0) {
                    showManage(false);
                    load(LoadStateHelper.LOAD_REFRESH);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed delete still counts as answered, so one failure cannot block the
                // refresh; an item the server kept shows up again after it.
                onSuccess(null);
            }
        };
        for (GoodsBean bean : selected) {
            // Each item gets its own request to collects/ plus its id, all issued at once and
            // sharing one countdown callback.
            ApiClient.delete(view.getHostActivity(), "collects/" + bean.getId(), onDeleted);
        }
    }
}
