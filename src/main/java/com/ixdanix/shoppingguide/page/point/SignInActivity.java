/*
 * Handles the daily sign-in against the server's signs records, which are keyed by user id and
 * date. A static helper lets other screens show whether today's sign-in exists. The activity
 * queries today's signs and posts a new one only when none is found, so opening the screen twice
 * in a day records one sign. The check and the post both use today(), so the date format must stay
 * the same in both.
 */
package com.ixdanix.shoppingguide.page.point;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.ui.activity.base.BaseActivity;
import com.ixdanix.shoppingguide.util.common.LoginUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: 签到: 登录用户今天签到一次, 服务器记下签到
 */
public class SignInActivity extends BaseActivity {

    private TextView tvResult;

    // 登录用户今天的签到
    private static String getTodaySignsPath() {
        // Combines the stored user id with today's date in yyyy-MM-dd form, the same string that
        // signIn posts, so a sign made here is found by the next check.
        return "signs?userId=" + UserPrefs.getUserId() + "&date=" + today();
    }

    /**
     * 今日签到状态: 登录用户今天已签到时显示signedLayout, 否则显示notSignedLayout
     */
    public static void showTodaySignState(Context context, final View signedLayout, final View notSignedLayout) {
        // When logged out, the not-signed layout is shown and no request is made.
        if (!LoginUtil.isLogin(context)) {
            showSigned(false, signedLayout, notSignedLayout);
            return;
        }
        ApiClient.get(context, getTodaySignsPath(), new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray signs) {
                // Any record for today counts as signed; a failed request leaves both layouts as
                // they were.
                showSigned(signs.length() > 0, signedLayout, notSignedLayout);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * After each call exactly one of the two layouts is visible.
     */
    private static void showSigned(boolean signed, View signedLayout, View notSignedLayout) {
        signedLayout.setVisibility(signed ? View.VISIBLE : View.GONE);
        notSignedLayout.setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    private static String today() {
        // Locale.US keeps the digits ASCII on every device; the date uses the device's default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvResult = (TextView) findViewById(R.id.tv_sign_in_result);
    }

    @Override
    protected void loadDataIfEmpty() {
        // Check before post: signIn runs only when no record for today exists.
        ApiClient.get(this, getTodaySignsPath(), new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray signs) {
                if (signs.length() > 0) {
                    tvResult.setText(R.string.sign_in_already);
                } else {
                    signIn();
                }
            }

            @Override
            public void onFailure(Exception e) {
                tvResult.setText(R.string.load_failed);
            }
        });
    }

    private void signIn() {
        Map<String, Object> sign = new HashMap<>();
        // The stored id string is parsed to an int for the posted record; for example, "7" becomes
        // 7.
        sign.put("userId", Integer.parseInt(UserPrefs.getUserId()));
        sign.put("date", today());
        // The map becomes the JSON body, holding userId and date.
        ApiClient.post(this, "signs", new JSONObject(sign), new ApiClient.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                tvResult.setText(R.string.sign_in_done);
            }

            @Override
            public void onFailure(Exception e) {
                tvResult.setText(R.string.load_failed);
            }
        });
    }
}
