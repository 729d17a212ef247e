/*
 * Logs the user out: a tap stores UserPrefs.NOT_LOGIN in place of the user id and closes the
 * screen, so pages that read UserPrefs afterwards see that value.
 */
package com.ixdanix.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.ui.activity.base.BaseActivity;

/**
 * Description: 设置: 退出登录
 */
public class UserSettingNewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The activity handles its own click through BaseActivity.
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        UserPrefs.save(UserPrefs.NOT_LOGIN);
        finish();
    }
}
