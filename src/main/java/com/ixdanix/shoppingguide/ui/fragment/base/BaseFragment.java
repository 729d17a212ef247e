/*
 * Base fragment that runs a fixed setup order when its view is created. It merges ViewPager
 * visibility hints and show/hide changes into one isVisibleToUser flag. Changes that arrive before
 * the view exists only record the flag, and onCreateView calls onVisible at its end when the
 * fragment starts out visible. After that, becoming visible calls lazyLoad and then onVisible, and
 * becoming hidden calls onInvisible. onDestroyView clears rootView, so hints are only recorded
 * until the view is built again.
 */
package com.ixdanix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Description: Fragment模板
 * inflateRootView -> 绑定View -> initPresenter -> initViews -> initData -> loadData,
 * 可见时 lazyLoad + onVisible, 不可见时 onInvisible
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;//宿主Activity
    protected View rootView;
    protected boolean isVisibleToUser;//是否对用户可见
    protected boolean isPrepared;//界面是否已初始化
    protected boolean isActive;//界面是否存在

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast, so the fragment must be attached to an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        isActive = true;
        // The pager hint is combined with the hidden state, so a hidden fragment counts as not
        // visible.
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        initPresenter();
        initViews();
        initData();
        loadData();
        if (isVisibleToUser) {
            onVisible();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    private void onVisibilityChanged(boolean visible) {
        isVisibleToUser = visible;
        // 界面未创建时由onCreateView处理
        if (rootView == null) {
            return;
        }
        if (visible) {
            // lazyLoad runs every time the fragment becomes visible, not only the first time.
            lazyLoad();
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initPresenter();

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null rootView makes onVisibilityChanged skip the callbacks until onCreateView runs
        // again.
        rootView = null;
        isPrepared = false;
        isActive = false;
    }
}
