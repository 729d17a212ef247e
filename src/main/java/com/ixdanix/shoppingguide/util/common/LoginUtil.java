/*
 * Treats the user as logged in whenever the stored user id differs from UserPrefs.NOT_LOGIN; the
 * context argument is not used.
 */
package com.ixdanix.shoppingguide.util.common;

import android.content.Context;

import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;

/**
 * Description: 登录状态
 */
public class LoginUtil {

    public static boolean isLogin(Context context) {
        return !UserPrefs.NOT_LOGIN.equals(UserPrefs.getUserId());
    }
}
