/*
 * Scrollable row of text tabs built from a ViewPager's page titles and kept in step with it both
 * ways: a tab click sets the pager's current item, and each page selection restyles all tabs and
 * scrolls the row to the chosen one. The tabs live in one LinearLayout made in the constructor and
 * refilled on each setViewPager call. Text sizes and the scroll offset are read at selection time,
 * so they should be set before setViewPager to affect the first selection.
 */
package com.ixdanix.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app500686.R;

/**
 * Description: ViewPager的横向标签条, 点击切换页面, 翻页时选中标签并滚动到它
 */
public class CustomTabLayout extends HorizontalScrollView {

    /**
     * The only child of this scroll view; its children are the tab TextViews in page order, so a
     * child's index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private float selectedTextSize = 14f;
    private float textSize = 14f;
    /**
     * Added to the selected tab's left edge when scrolling; zero puts the tab at the row's left
     * edge, and a negative value leaves room before it.
     */
    private int scrollOffset;

    /**
     * A single listener instance for the whole view, so it can be removed from the old pager when
     * a new pager is set.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than the screen, which is what gives the
        // HorizontalScrollView something to scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedTextSize, float textSize) {
        this.selectedTextSize = selectedTextSize;
        this.textSize = textSize;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setViewPager(final ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Old tabs are dropped first, so a repeated call does not append a second set.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast needs the item_text layout's root to be a TextView; inflating with
            // attachToRoot false takes layout params from the container, and the tab is added
            // below.
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_text, tabsContainer, false);
            tab.setText(adapter.getPageTitle(i));
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // Styles the tabs for the pager's current page right away, since the listener only reacts
        // to later selections.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            // A float passed to setTextSize is in scaled sp units; with both defaults at 14, only
            // the selected state differs until setTabTextSize is called.
            tab.setTextSize(i == position ? selectedTextSize : textSize);
        }
        // getChildAt returns null for a position outside the tabs, for example when the pager has
        // no pages, and then no scroll happens.
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            // Example: a tab whose left edge is at 300 px, with scrollOffset -100, scrolls to x
            // 200 and so sits 100 px from the row's left edge; the scroll view clamps values out
            // of range.
            smoothScrollTo(selected.getLeft() + scrollOffset, 0);
        }
    }
}
