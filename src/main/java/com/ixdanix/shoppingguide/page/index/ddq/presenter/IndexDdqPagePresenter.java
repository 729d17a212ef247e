/*
 * Loads the rush-buy rounds and builds one goods page per round in the view's ViewPager, with the
 * round indicator bound to it. The constructor wires the reload button to loadData, so a failed
 * fetch can be retried, and each success builds a fresh adapter with the round_show texts as page
 * titles.
 */
package com.ixdanix.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.ixdanix.shoppingguide.model.RushBuyRoundBean;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.ixdanix.shoppingguide.page.index.ddq.IndexDdqView;
import com.ixdanix.shoppingguide.ui.adapter.FragmentListAdapter;
import com.ixdanix.shoppingguide.util.LoadStateHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 限时抢购: 场次指示器和每个场次的商品页
 */
public class IndexDdqPagePresenter implements IndexDdqPresenter {

    private final IndexDdqView view;
    private final LoadStateHelper loadState;

    public IndexDdqPagePresenter(IndexDdqView view) {
        this.view = view;
        // null stands in for the refresh layout, so this screen loads only through loadData.
        loadState = new LoadStateHelper(view.getLinearLoading(), view.getLinearErrorReload(), null);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Every call, first load or retry, starts with load type 70004.
        loadState.start(70004);
        ApiClient.get(view.getCurrentActivity(), "rounds", new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray rounds) {
                loadState.finish(false);
                List<IndexDdqNewListFragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < rounds.length(); i++) {
                    JSONObject item = rounds.optJSONObject(i);
                    RushBuyRoundBean round = new RushBuyRoundBean();
                    round.setId(item.optInt("id"));
                    round.setRound_show(item.optString("round_show"));
                    titles.add(round.getRound_show());
                    // Each page gets its round and its index i, so page positions line up with the
                    // titles list.
                    pages.add(IndexDdqNewListFragment.newInstance(round, i));
                }
                // Every success sets a new adapter over any earlier one, with titles in the same
                // order as pages.
                view.getViewpager().setAdapter(new FragmentListAdapter(view.getSupportFragmentManager(), pages, titles));
                view.getRecIndicator().setViewPager(view.getViewpager());
            }

            @Override
            public void onFailure(Exception e) {
                loadState.finish(true);
            }
        });
    }
}
