/*
 * Serializable rush-buy round with an id and the round_show text used as its label;
 * IndexDdqPagePresenter fills it from JSON and hands it to each round page.
 */
package com.ixdanix.shoppingguide.model;

import java.io.Serializable;

/**
 * Description: 限时抢购场次
 */
public class RushBuyRoundBean implements Serializable {

    private int id;
    private String round_show;//场次显示的时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }
}
