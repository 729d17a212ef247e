/*
 * Shows a list of strings as single text rows and reports taps by position to the caller's
 * listener. One position can be marked selected, which sets that row's selected state for its
 * styling.
 */
package com.ixdanix.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app500686.R;

import java.util.List;

/**
 * Description: 文字项列表(导航, 指示器), 选中项高亮
 */
public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.Holder> {

    private final List<String> titles;
    private final OnItemClickListener listener;
    /**
     * -1 matches no row, so nothing is selected until setSelected is called.
     */
    private int selected = -1;

    public TextItemAdapter(List<String> titles, OnItemClickListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(titles.get(position));
        // The selected state is set on every bind so a reused row never keeps an old highlight.
        textView.setSelected(position == selected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays correct even if rows moved after
                // binding.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
