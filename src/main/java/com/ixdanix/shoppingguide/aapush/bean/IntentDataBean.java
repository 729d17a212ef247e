/*
 * Serializable holder for a push jump target, an integer type and a URL, set and read only through
 * its setters and getters.
 */
package com.ixdanix.shoppingguide.aapush.bean;

import java.io.Serializable;

/**
 * Description: 推送跳转数据(类型, 网址)
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
