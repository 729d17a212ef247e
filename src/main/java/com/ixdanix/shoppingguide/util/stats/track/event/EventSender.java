/*
 * Writes each tracked event as one debug log line holding its type, name and properties; nothing
 * else happens, and the context is never used.
 */
package com.ixdanix.shoppingguide.util.stats.track.event;

import android.content.Context;

import com.ixdanix.shoppingguide.util.common.LogUtil;

import java.util.Properties;

/**
 * Stand-in for the outside analytics service, which is not part of this app:
 * each event is only logged through LogUtil.
 */
public class EventSender {

    public static void track(Context context, String type, String event, Properties properties) {
        LogUtil.debug("EventSender-" + type + "-->" + event + " " + properties);
    }
}
