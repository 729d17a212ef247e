/*
 * Returns the given event name unchanged, so build adds nothing to it.
 */
package com.ixdanix.shoppingguide.util.stats.track.event;

/**
 * Description: 统计事件名
 */
public class EventBuilder {

    public static String build(String eventName) {
        return eventName;
    }
}
