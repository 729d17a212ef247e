/*
 * Lists message titles for the stored user id. The request runs from loadDataIfEmpty, which
 * BaseActivity calls after the layout is set, so the list view can be found inside the callback.
 */
package com.ixdanix.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.ui.activity.base.BaseActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 登录用户的消息
 */
public class MessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadDataIfEmpty() {
        // The user id is read from UserPrefs when the request starts.
        ApiClient.get(this, "messages?userId=" + UserPrefs.getUserId(), new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray messages) {
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < messages.length(); i++) {
                    titles.add(messages.optJSONObject(i).optString("title"));
                }
                // The list is looked up in the callback because initData keeps no reference to it;
                // a failed request leaves the list empty.
                ListView listView = (ListView) findViewById(R.id.list_message);
                // Each title becomes one row built with the shared item_text layout.
                listView.setAdapter(new ArrayAdapter<>(MessageActivity.this, R.layout.item_text, titles));
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
