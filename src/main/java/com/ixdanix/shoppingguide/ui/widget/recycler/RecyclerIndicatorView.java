/*
 * Horizontal list of a ViewPager's page titles that is kept in step with the pager both ways:
 * clicking a title sets the pager's current item, and each page selection marks that title and
 * scrolls the list to it. setViewPager must be called after the pager has its adapter, because the
 * titles are read from it once; later page changes show only after another call.
 */
package com.ixdanix.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.ixdanix.shoppingguide.ui.adapter.TextItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: ViewPager的横向指示器, 点击切换页面, 翻页时标记当前项
 */
public class RecyclerIndicatorView extends RecyclerView {

    private ViewPager.OnPageChangeListener pageChangeListener;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal LinearLayoutManager is set here, so the layout XML does not have to
        // supply one.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(final ViewPager viewPager) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // String.valueOf turns a null page title into the text "null" instead of failing.
            titles.add(String.valueOf(pagerAdapter.getPageTitle(i)));
        }
        final TextItemAdapter adapter = new TextItemAdapter(titles, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // Marking the pager's current item before the adapter is attached makes the first layout
        // show the right title as selected.
        adapter.setSelected(viewPager.getCurrentItem());
        setAdapter(adapter);
        // Removing the previous listener keeps a repeated call from leaving an old listener behind
        // that would keep updating an adapter no longer shown.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setSelected(position);
                smoothScrollToPosition(position);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }
}
