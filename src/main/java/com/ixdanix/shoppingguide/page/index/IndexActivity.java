/*
 * Hosts five tab fragments in one container and shows exactly one at a time, with TAB_IDS,
 * fragments and the tab index lined up by position. initData creates all five fragments, wires the
 * tab views to onClick and opens the first tab. showTab hides the current fragment, shows or adds
 * the chosen one and marks the selected tab view. currentTab also routes the back key to that
 * tab's static handler and picks which fragment receives new intents.
 */
package com.ixdanix.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.ixdanix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.ixdanix.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.ixdanix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.ixdanix.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.ixdanix.shoppingguide.ui.activity.base.BaseActivity;
import com.ixdanix.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * Description: 首页: 首页, 9.9, 限时抢购, 收藏, 我的 五个Tab, 每次显示一个
 */
public class IndexActivity extends BaseActivity {

    /**
     * Order matters: index i here is the tab shown by fragments[i], and the cases in onKeyDown use
     * the same indices.
     */
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};
    private final BaseChildFragment[] fragments = new BaseChildFragment[TAB_IDS.length];
    /**
     * Holds -1 until the first showTab, which then has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fragments are created once and kept, so switching tabs hides and shows them instead of
        // recreating them.
        fragments[0] = IndexHomeNewFragment.newInstance("tab_home");
        fragments[1] = IndexNineNewFragment.newInstance("tab_nine");
        fragments[2] = IndexDdqNewFragment.newInstance("tab_ddq");
        fragments[3] = IndexCollectFragment.newInstance("tab_collect");
        fragments[4] = IndexPersonalCenterFragment.newInstance("tab_personal");
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                // Tapping the home tab while it is already shown refreshes its data instead of
                // switching.
                if (i == 0 && currentTab == 0) {
                    IndexHomeNewFragment.refreshData();
                } else {
                    showTab(i);
                }
            }
        }
    }

    private void showTab(int index) {
        // Re-selecting the shown tab returns before any transaction begins.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        // A fragment is added on its first visit and only shown afterwards, so its state survives
        // tab switches.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.frame_index_content, fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean notBackKey;
        // Each tab answers through its own static handler; the collect tab, index 3, has none and
        // takes the default, where a back press yields false and goes on to super.
        switch (currentTab) {
            case 0:
                notBackKey = IndexHomeNewFragment.onBackKey(keyCode, event);
                break;
            case 1:
                notBackKey = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 2:
                notBackKey = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 4:
                notBackKey = IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
                break;
            default:
                notBackKey = keyCode != KeyEvent.KEYCODE_BACK;
                break;
        }
        // 返回键已被当前Tab处理(如关闭首页的栏目弹窗)
        if (notBackKey && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Non-back keys, and back presses the tab did not claim, reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fragment of the tab now shown receives the new intent.
        fragments[currentTab].onNewIntent(intent);
    }
}
