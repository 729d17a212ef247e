/*
 * Shared RecyclerView adapter for goods lists. setGoods swaps the whole list and redraws it. Each
 * row shows the title and either a formatted price or an invalid label; invalid rows are dimmed to
 * half opacity.
 */
package com.ixdanix.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description: 商品列表(各页面共用)
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    /**
     * The list starts empty so the adapter can be attached before any load. setGoods then stores
     * the caller's list as is.
     */
    private List<GoodsBean> goods = new ArrayList<>();

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GoodsBean bean = goods.get(position);
        holder.tvTitle.setText(bean.getTitle());
        if (bean.isInvalid()) {
            holder.tvPrice.setText(R.string.goods_invalid);
        } else {
            // Two decimals with Locale.US; for example, a price of 9.9 shows as ¥9.90 with a dot
            // on every device.
            holder.tvPrice.setText(String.format(Locale.US, "¥%.2f", bean.getPrice()));
        }
        // Alpha is set on every bind, so a reused row that held an invalid item gets full opacity
        // back.
        holder.itemView.setAlpha(bean.isInvalid() ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;

        Holder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
