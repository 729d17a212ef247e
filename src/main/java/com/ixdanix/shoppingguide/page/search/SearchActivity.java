/*
 * Searches goods by keyword. initData fills the box with the intent_word extra and attaches an
 * adapter that lives as long as the screen. Each tap on the search button trims the text, sends it
 * as the encoded q parameter and replaces the adapter's list with the result. A failed request
 * keeps the previous results.
 */
package com.ixdanix.shoppingguide.page.search;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.model.GoodsBean;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.ui.activity.base.BaseActivity;
import com.ixdanix.shoppingguide.ui.adapter.GoodsAdapter;

import org.json.JSONArray;

/**
 * Description: 搜索: 先填入推荐词, 列出与输入的词匹配的商品
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearch;
    private final GoodsAdapter adapter = new GoodsAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etSearch = (EditText) findViewById(R.id.et_search);
        // intent is the field that BaseActivity sets from getIntent before initData runs.
        etSearch.setText(intent.getStringExtra("intent_word"));
        RecyclerView recyclerGoods = (RecyclerView) findViewById(R.id.recycler_search_goods);
        recyclerGoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerGoods.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed so outer spaces don't change the query; for example, " shoes " sends
        // q=shoes.
        String word = etSearch.getText().toString().trim();
        ApiClient.get(this, "goods?q=" + Uri.encode(word), new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                // The new result replaces the earlier list instead of adding to it.
                adapter.setGoods(GoodsBean.listOf(result));
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
