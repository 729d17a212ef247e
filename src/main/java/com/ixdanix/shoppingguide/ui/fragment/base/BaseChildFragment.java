/*
 * Adds return-to-page refresh to BaseFragment: onPause marks the fragment as left, and the next
 * onResume calls onVisible if the fragment is visible. onPageResume is called on every resume.
 */
package com.ixdanix.shoppingguide.ui.fragment.base;

/**
 * Description: 首页各Tab的Fragment
 */
public abstract class BaseChildFragment extends BaseFragment {

    protected boolean isLoadStarted;//数据是否已开始加载
    protected boolean isLazyLoaded;//是否已懒加载
    protected boolean backgroundExit;//是否从后台退出

    @Override
    public void onResume() {
        super.onResume();
        // 从其他界面返回时, 刷新当前显示的Tab (首次显示由onCreateView处理)
        if (backgroundExit && isVisibleToUser) {
            onVisible();
        }
        backgroundExit = false;
        onPageResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        backgroundExit = true;
    }

    protected void onPageResume() {
    }
}
