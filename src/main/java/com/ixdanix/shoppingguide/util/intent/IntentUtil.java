/*
 * Starts activities for the system wireless settings screen and for viewing a URL with whatever
 * app handles it.
 */
package com.ixdanix.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Description: 页面跳转
 */
public class IntentUtil {

    // 去网络设置
    public static void goNetSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    // 打开网址
    public static void openUrl(Context context, String url) {
        // Uri.parse does not validate the string; if no app can handle the resulting intent,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
