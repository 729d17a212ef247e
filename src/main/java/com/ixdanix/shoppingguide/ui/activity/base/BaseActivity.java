/*
 * Fixes the order of onCreate so subclasses can rely on it: the intent field first, then the
 * layout and ButterKnife binding, then initPresenter, initData and loadDataIfEmpty.
 */
package com.ixdanix.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Description: Activity模板
 * setTag -> setContentView(getLayoutId) -> 绑定View -> initPresenter -> initData -> loadDataIfEmpty
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected String tag;
    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is set before any hook, so setTag, initData and the later hooks can all read intent.
        intent = getIntent();
        setTag();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initData(savedInstanceState);
        // This runs last, so views found in initData exist when loading starts.
        loadDataIfEmpty();
    }

    protected void setTag() {
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public void initPresenter() {
    }

    protected void loadDataIfEmpty() {
    }

    @Override
    public void onClick(View view) {
    }
}
