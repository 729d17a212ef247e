/*
 * Shows the goods for one 9.9 gather tag, read from the hosting activity's intent_tag extra.
 * initLoad must run before loadData, because it attaches the adapter, the float-button scroll
 * helper and the reload listener. loadData brackets a single request with LoadStateHelper start
 * and finish, then hands the parsed goods to the adapter.
 */
package com.ixdanix.shoppingguide.page.index.nine.presenter;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.model.GoodsBean;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.page.index.nine.NineGatherGoodsView;
import com.ixdanix.shoppingguide.ui.adapter.GoodsAdapter;
import com.ixdanix.shoppingguide.util.LoadStateHelper;
import com.ixdanix.shoppingguide.util.recycler.FloatButtonHelper;

import org.json.JSONArray;

/**
 * Description: 9.9凑单商品列表(导航项的tag)
 */
public class NineGatherGoodsPresenterImpl implements NineGatherGoodsPresenter {

    private final NineGatherGoodsView view;
    /**
     * One adapter lives as long as the presenter; each load replaces its list instead of appending
     * to it.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();
    private final LoadStateHelper loadState;

    public NineGatherGoodsPresenterImpl(NineGatherGoodsView view) {
        this.view = view;
        loadState = new LoadStateHelper(view.getLoadingLayout(), view.getErrorReloadLayout(), view.getSwipeLayout());
    }

    @Override
    public void initLoad() {
        view.getGoodsRecycler().setLayoutManager(new LinearLayoutManager(view.getActivity()));
        view.getGoodsRecycler().setAdapter(adapter);
        // FloatButtonHelper receives the recycler and every float-button view, and it follows
        // scrolling as a listener added here.
        view.getGoodsRecycler().addOnScrollListener(new FloatButtonHelper(view.getGoodsRecycler(),
                view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatBtnNumCurrent(),
                view.getFloatBtnNumTotal(), view.getFloatBtnToTopLayout()));
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        loadState.start(loadType);
        // The loading message is reset at the start of every load, before the request is sent.
        view.getLoadingMessageView().setText(R.string.loading_message);
        // The tag is read from the intent on each load, so the opener must set intent_tag, as
        // IndexNinePresenter does from the navigation item.
        String gatherTag = view.getActivity().getIntent().getStringExtra("intent_tag");
        // Uri.encode escapes the tag for the query string; for example, a space becomes %20.
        ApiClient.get(view.getActivity(), "goods?gatherTag=" + Uri.encode(gatherTag), new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                // The load state finishes before the goods are shown; a failure finishes it with
                // an error and leaves the old list.
                loadState.finish(false);
                adapter.setGoods(GoodsBean.listOf(result));
            }

            @Override
            public void onFailure(Exception e) {
                loadState.finish(true);
            }
        });
    }
}
