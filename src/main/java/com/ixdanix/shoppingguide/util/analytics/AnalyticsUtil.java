/*
 * Turns page, channel, round, custom event and resume notifications into debug log lines through
 * LogUtil, each with a prefix naming its kind; nothing else happens, and the context argument is
 * never used.
 */
package com.ixdanix.shoppingguide.util.analytics;

import android.content.Context;

import com.ixdanix.shoppingguide.util.common.LogUtil;

/**
 * Stand-in for the outside analytics service, which is not part of this app:
 * each call only logs its event through LogUtil.
 */
public class AnalyticsUtil {

    public static void trackPage(Context context, String page) {
        LogUtil.debug("Analytics-page-->" + page);
    }

    public static void trackChannel(Context context, String channel) {
        LogUtil.debug("Analytics-channel-->" + channel);
    }

    public static void trackRound(Context context, String index, String id, String name, String show) {
        // The four values are joined with commas in the given order; a null argument appears as
        // the text null.
        LogUtil.debug("Analytics-round-->" + index + "," + id + "," + name + "," + show);
    }

    public static void trackEvent(Context context, String event) {
        LogUtil.debug("Analytics-event-->" + event);
    }

    public static void onResume(Context context, String page) {
        LogUtil.debug("Analytics-resume-->" + page);
    }
}
