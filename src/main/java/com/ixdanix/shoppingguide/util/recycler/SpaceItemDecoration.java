/*
 * Adds the same gap below every item of a list; the type argument is not used.
 */
package com.ixdanix.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 列表项间距
 * type: 列表类型(10018 纵向商品列表); spaceDp: 项下方的间距(dp)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        // Converts dp to px by truncating: 5 dp at density 2.75 is 13.75 and becomes 13.
        space = (int) (spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item gets the gap too and the sides stay at
        // zero.
        outRect.bottom = space;
    }
}
