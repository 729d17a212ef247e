/*
 * Mutable holder for one statistics event's type, name and properties with plain getters and
 * setters; all three start as null, and the properties object is stored and returned as given, not
 * copied.
 */
package com.ixdanix.shoppingguide.util.stats.track.event;

import java.util.Properties;

/**
 * Description: 统计事件(类型, 名称, 属性)
 */
public class StatsHelper {

    private String type;
    private String eventName;
    private Properties properties;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
