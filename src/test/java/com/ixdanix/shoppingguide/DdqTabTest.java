/*
 * Tests the rounds tab: round titles fill a horizontal indicator, each round is a pager page whose
 * list loads that round's goods, and the tests cover switching rounds from the indicator,
 * pull-to-refresh, the floating back-to-top button, an empty round and a failed load followed by a
 * reload. Routes set on the TestServer decide each response, and await polls until the
 * asynchronous loads have reached the views.
 */
package com.ixdanix.shoppingguide;

import static com.ixdanix.shoppingguide.TestServer.await;
import static com.ixdanix.shoppingguide.TestServer.itemCount;
import static com.ixdanix.shoppingguide.TestServer.openTab;
import static com.ixdanix.shoppingguide.TestServer.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.index.ddq.IndexDdqNewListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DdqTabTest {

    /**
     * Returns the view of the fragment at a page index by asking the pager's
     * FragmentStatePagerAdapter for that item; the cast requires every page to be an
     * IndexDdqNewListFragment.
     */
    private static View page(View tab, int index) {
        ViewPager pager = tab.findViewById(R.id.viewpager);
        return ((IndexDdqNewListFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(index)).getView();
    }

    @Test
    public void showsTheRoundsAndEachRoundsGoodsAndRefreshes() throws Exception {
        try (TestServer server = new TestServer()) {
            // Two rounds with ids 7 and 9, with two goods for round 7 and one for round 9.
            server.on("GET /rounds", "[{'id':7,'round_show':'08:00'},{'id':9,'round_show':'10:00'}]")
                    .on("GET /goods?roundId=7", "[{'id':1,'title':'Tea'},{'id':2,'title':'Scarf'}]")
                    .on("GET /goods?roundId=9", "[{'id':3,'title':'Lamp'}]");
            View tab = openTab(startApp(), R.id.tv_index_tab_ddq);
            RecyclerView indicator = tab.findViewById(R.id.recycler_indicator);
            // Waits until both round titles are listed and the first round's page shows its two
            // goods.
            await(() -> itemCount(indicator) == 2 && itemCount(page(tab, 0).findViewById(R.id.swipe_target)) == 2);

            // Clicking the second title must move the pager to page 1 and mark only that title as
            // selected.
            indicator.findViewHolderForAdapterPosition(1).itemView.performClick();
            ViewPager pager = tab.findViewById(R.id.viewpager);
            assertEquals(1, pager.getCurrentItem());
            await(() -> itemCount(page(tab, 1).findViewById(R.id.swipe_target)) == 1);
            assertTrue(indicator.findViewHolderForAdapterPosition(1).itemView.isSelected());
            assertFalse(indicator.findViewHolderForAdapterPosition(0).itemView.isSelected());

            // The route for round 9 now returns two goods, so a finished refresh should show two
            // rows.
            server.on("GET /goods?roundId=9", "[{'id':3,'title':'Lamp'},{'id':4,'title':'Mug'}]");
            SwipeToLoadLayout swipe = page(tab, 1).findViewById(R.id.swipeToLoadLayout);
            // Refreshing is turned on and onRefresh is called directly, as a pull gesture would
            // do; the end of the load must turn refreshing off again.
            swipe.setRefreshing(true);
            ((IndexDdqNewListFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                    .getItem(1)).onRefresh();
            await(() -> !swipe.isRefreshing());
            assertEquals(2, itemCount(page(tab, 1).findViewById(R.id.swipe_target)));
        }
    }

    @Test
    public void theFloatButtonShowsPastTheFirstScreenAndGoesBackToTop() throws Exception {
        // Builds thirty goods with ids 0 to 29, more than fit on one screen.
        StringBuilder goods = new StringBuilder("[{'id':0}");
        for (int i = 1; i < 30; i++) {
            goods.append(",{'id':").append(i).append('}');
        }
        try (TestServer server = new TestServer()) {
            server.on("GET /rounds", "[{'id':7,'round_show':'08:00'}]").on("GET /goods?roundId=7", goods + "]");
            View tab = openTab(startApp(), R.id.tv_index_tab_ddq);
            await(() -> ((ViewPager) tab.findViewById(R.id.viewpager)).getAdapter() != null
                    && itemCount(page(tab, 0).findViewById(R.id.swipe_target)) == 30);
            RecyclerView list = page(tab, 0).findViewById(R.id.swipe_target);
            View floatBtn = tab.findViewById(R.id.relative_float_btn);
            assertFalse(floatBtn.isShown());
            // Jumping to position 25 puts the first visible item past one screen, which should
            // show the float button.
            list.scrollToPosition(25);
            await(floatBtn::isShown);
            // On this tab the counter stays hidden.
            assertFalse(tab.findViewById(R.id.linear_float_btn_num).isShown());
            // The to-top click scrolls the list back to position 0 and hides the button.
            tab.findViewById(R.id.linear_float_btn_to_top).performClick();
            await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
            assertFalse(floatBtn.isShown());
        }
    }

    @Test
    public void aRoundWithNoGoodsShowsTheEmptyLayout() throws Exception {
        try (TestServer server = new TestServer()) {
            // The only round has an empty goods list.
            server.on("GET /rounds", "[{'id':7,'round_show':'08:00'}]").on("GET /goods?roundId=7", "[]");
            View tab = openTab(startApp(), R.id.tv_index_tab_ddq);
            await(() -> ((ViewPager) tab.findViewById(R.id.viewpager)).getAdapter() != null
                    && page(tab, 0).findViewById(R.id.relative_empty_base).isShown());
        }
    }

    @Test
    public void aFailedLoadShowsTheReloadLayoutAndItsButtonLoadsAgain() throws Exception {
        try (TestServer server = new TestServer()) {
            // No routes are set, so the first load fails and shows the reload layout.
            View tab = openTab(startApp(), R.id.tv_index_tab_ddq);
            await(() -> tab.findViewById(R.id.linear_net_error_reload).isShown());
            // Routes are added before clicking reload, so the retry succeeds and one round title
            // appears.
            server.on("GET /rounds", "[{'id':7,'round_show':'08:00'}]").on("GET /goods?roundId=7", "[]");
            tab.findViewById(R.id.btn_net_error_reload).performClick();
            await(() -> itemCount(tab.findViewById(R.id.recycler_indicator)) == 1);
            assertFalse(tab.findViewById(R.id.linear_net_error_reload).isShown());
        }
    }
}
