/*
 * Keeps the logged-in user id in private shared preferences under user_id and returns NOT_LOGIN
 * when none was saved; init must run before save or getUserId, or prefs is still null.
 */
package com.ixdanix.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 登录用户的id, 未登录时为"-1"
 */
public class UserPrefs {

    public static final String NOT_LOGIN = "-1";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static void save(String userId) {
        prefs.edit().putString("user_id", userId).apply();
    }

    public static String getUserId() {
        return prefs.getString("user_id", NOT_LOGIN);
    }
}
