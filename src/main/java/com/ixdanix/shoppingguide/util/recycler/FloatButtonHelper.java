/*
 * Scroll listener for one list that shows a floating button once the first visible item lies
 * beyond one screen of items, optionally shows a current/total counter, and points the button at
 * this list's top. update runs on every scroll and can also be called directly with a position.
 * The list must use a LinearLayoutManager, since both methods cast to it.
 */
package com.ixdanix.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Description: 列表的悬浮按钮
 * 列表滑过第一屏后显示(有页码布局时显示当前/总数), 回到顶部时隐藏; 点击返回顶部
 */
public class FloatButtonHelper extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;
    private final View floatBtn;
    private final View numLayout;
    private final TextView numCurrent;
    private final TextView numTotal;
    private final View toTop;
    /**
     * Jumps to the top without animation and hides the button at once, so it does not wait for a
     * later scroll event to hide it.
     */
    private final View.OnClickListener scrollToTop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recyclerView.scrollToPosition(0);
            floatBtn.setVisibility(View.GONE);
        }
    };

    public FloatButtonHelper(RecyclerView recyclerView, View floatBtn, View numLayout, TextView numCurrent,
                             TextView numTotal, View toTop) {
        this.recyclerView = recyclerView;
        this.floatBtn = floatBtn;
        this.numLayout = numLayout;
        this.numCurrent = numCurrent;
        this.numTotal = numTotal;
        this.toTop = toTop;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        update(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
    }

    public void update(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // getChildCount is the number of item views laid out right now, which serves as the size
        // of one screen.
        int screenItems = layoutManager.getChildCount();
        // Example: with 8 items on screen, the button appears once the first visible position is 8
        // or more; an empty list keeps it hidden.
        floatBtn.setVisibility(screenItems > 0 && position >= screenItems ? View.VISIBLE : View.GONE);
        // A null numCurrent means no counter is shown; numLayout is used either way and so must
        // not be null, and numTotal is only read together with numCurrent.
        numLayout.setVisibility(numCurrent != null ? View.VISIBLE : View.GONE);
        if (numCurrent != null) {
            // Shows the 1-based position of the last visible item, for example 12 when position 11
            // is the last on screen.
            numCurrent.setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
            numTotal.setText(String.valueOf(recyclerView.getAdapter().getItemCount()));
        }
        // 悬浮按钮可能由几个列表共用: 返回的是当前列表的顶部
        toTop.setOnClickListener(scrollToTop);
    }
}
