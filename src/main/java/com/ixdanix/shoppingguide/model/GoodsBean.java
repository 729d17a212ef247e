/*
 * Goods item built from a JSON array, holding id, title, price and an invalid flag; listOf is the
 * only place the fields are set, since there are no setters.
 */
package com.ixdanix.shoppingguide.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商品
 */
public class GoodsBean {

    private int id;
    private String title;
    private double price;
    private boolean invalid;//已失效

    public static List<GoodsBean> listOf(JSONArray array) {
        List<GoodsBean> goods = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            GoodsBean bean = new GoodsBean();
            bean.id = item.optInt("id");
            bean.title = item.optString("title");
            // optDouble yields NaN, not zero, when price is missing or not a number, while the
            // other opt getters fall back to 0 or false.
            bean.price = item.optDouble("price");
            bean.invalid = item.optBoolean("invalid");
            goods.add(bean);
        }
        return goods;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
