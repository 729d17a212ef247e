/*
 * Checks a name and password by querying users with both values as encoded query parameters; a
 * non-empty result counts as a match. The first matching user's id is saved through UserPrefs and
 * the screen closes, so screens that read UserPrefs pick up that id. An empty result or a failed
 * request only shows an error message and keeps the screen open.
 */
package com.ixdanix.shoppingguide.page.personal.login;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.ui.activity.base.BaseActivity;

import org.json.JSONArray;

/**
 * Description: 登录: 用户名和密码与服务器的用户核对, 成功后记住用户并关闭
 */
public class UserLoginActivity extends BaseActivity {

    private EditText etName;
    private EditText etPassword;
    private TextView tvError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etName = (EditText) findViewById(R.id.et_login_name);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        tvError = (TextView) findViewById(R.id.tv_login_error);
        // The activity is its own listener, through the onClick it overrides from BaseActivity.
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String path = "users?name=" + Uri.encode(etName.getText().toString())
                + "&password=" + Uri.encode(etPassword.getText().toString());
        ApiClient.get(this, path, new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray users) {
                // An empty array means no user has this name and password pair.
                if (users.length() == 0) {
                    tvError.setText(R.string.login_wrong);
                    return;
                }
                // Only the first match is used, and its numeric id is stored as a string; for
                // example, 7 becomes "7".
                UserPrefs.save(String.valueOf(users.optJSONObject(0).optInt("id")));
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                tvError.setText(R.string.load_failed);
            }
        });
    }
}
