/*
 * Drives the nine tab of IndexActivity and the gather list screen against a TestServer. The tests
 * check what the tab loads and shows, how it recovers from a failed load, that it releases its
 * views when the activity is destroyed, that a push with a URL opens it, and how the gather list
 * with 40 goods uses its float button. Each test starts its own server and waits with await,
 * because answers arrive on the client's threads.
 */
package com.ixdanix.shoppingguide;

import static com.ixdanix.shoppingguide.TestServer.await;
import static com.ixdanix.shoppingguide.TestServer.itemCount;
import static com.ixdanix.shoppingguide.TestServer.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.aapush.bean.IntentDataBean;
import com.ixdanix.shoppingguide.page.index.IndexActivity;
import com.ixdanix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.ixdanix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.ixdanix.shoppingguide.ui.widget.HackyViewPager;
import com.ixdanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NineTabTest {

    /**
     * Serves one navigation entry, two categories and one goods item for category 1. It returns
     * the same server, so it can wrap a constructor or be applied after a failed load.
     */
    private static TestServer serveNine(TestServer server) {
        return server.on("GET /nineNavigation", "[{'id':1,'title':'Snacks','tag':'snacks'}]")
                .on("GET /nineCategories", "[{'id':1,'title':'Beauty'},{'id':2,'title':'Daily'}]")
                .on("GET /goods?nineCategoryId=1", "[{'id':1,'title':'Lip balm','price':9.9}]");
    }

    @Test
    public void showsNavigationAndCategoryPagesAndANavigationItemOpensItsGatherList() throws Exception {
        try (TestServer server = serveNine(new TestServer())) {
            IndexActivity activity = TestServer.startApp();
            View tab = openTab(activity, R.id.tv_index_tab_nine);
            RecyclerView navigation = tab.findViewById(R.id.recycler_nine_new_top_navigation);
            HackyViewPager pager = tab.findViewById(R.id.viewpager);
            // Waits for the navigation list and a goods page to fill. A count of 1 matches the
            // single item served for nineCategoryId=1.
            await(() -> itemCount(navigation) == 1 && pager.getAdapter() != null
                    && itemCount(pager.findViewById(R.id.recycler_goods_page)) == 1);
            // The CustomTabLayout's first child holds one TextView per category, so index 1 is the
            // second category served, Daily.
            LinearLayout tabs = (LinearLayout) ((CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
            assertEquals("Daily", ((TextView) tabs.getChildAt(1)).getText().toString());
            assertFalse(tab.findViewById(R.id.linear_loading).isShown());

            navigation.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Robolectric records started activities instead of launching them, so the intent is
            // read back here.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
            // The extras carry the navigation item's title and tag exactly as the JSON served
            // them.
            assertEquals("Snacks", started.getStringExtra("intent_title"));
            assertEquals("snacks", started.getStringExtra("intent_tag"));
        }
    }

    @Test
    public void aFailedLoadShowsReloadWhoseButtonLoadsAgainAndAPullRefreshes() throws Exception {
        // No routes are served yet, so every request gets a 404 and the tab should show its reload
        // view.
        try (TestServer server = new TestServer()) {
            IndexActivity activity = TestServer.startApp();
            View tab = openTab(activity, R.id.tv_index_tab_nine);
            await(() -> tab.findViewById(R.id.linear_net_error_reload).isShown());
            // Routes are added only after the error shows, so the data can only come from the
            // reload button's click.
            serveNine(server);
            tab.findViewById(R.id.btn_net_error_reload).performClick();
            await(() -> itemCount(tab.findViewById(R.id.recycler_nine_new_top_navigation)) == 1);
            assertFalse(tab.findViewById(R.id.linear_net_error_reload).isShown());

            SwipeToLoadLayout swipe = tab.findViewById(R.id.swipeToLoadLayout);
            assertTrue(swipe.isEnabled());
            // Clears the log so that index 0 is the first request the refresh sends.
            server.requests.clear();
            swipe.setRefreshing(true);
            ((IndexNineNewFragment) activity.getSupportFragmentManager().getFragments().get(1)).onRefresh();
            // The refresh indicator turning off shows that the fragment ends the refresh once
            // answers arrive.
            await(() -> !swipe.isRefreshing());
            assertTrue(server.requests.get(0).startsWith("GET /nineNavigation"));
        }
    }

    @Test
    public void closingTheLauncherLetsGoOfTheNineViews() throws Exception {
        try (TestServer server = serveNine(new TestServer())) {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            View tab = openTab(controller.get(), R.id.tv_index_tab_nine);
            // Waits for the data so the pager's views exist before the activity is torn down.
            await(() -> ((HackyViewPager) tab.findViewById(R.id.viewpager)).getAdapter() != null);
            controller.pause().stop().destroy();
            // appBarLayout is a static field, so a view kept there would outlive the activity.
            // After destroy it must be null.
            assertNull(IndexNineNewFragment.appBarLayout);
        }
    }

    @Test
    public void aPushWithAUrlOpensIt() throws Exception {
        try (TestServer server = serveNine(new TestServer())) {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            openTab(controller.get(), R.id.tv_index_tab_nine);
            IntentDataBean push = new IntentDataBean();
            push.setUrl("https://example.com/nine");
            // newIntent hands a push to the running activity. The URL travels inside the
            // IntentDataBean extra.
            controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
            Intent opened = shadowOf(controller.get()).getNextStartedActivity();
            // The URL is expected to open through an ACTION_VIEW intent that carries it as data.
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/nine", opened.getDataString());
        }
    }

    @Test
    public void theGatherListShowsItsTitleAndGoodsWithAFloatButtonBackToTop() throws Exception {
        // Builds 40 goods such as {'id':1,'title':'Goods 1'},{'id':2,'title':'Goods 2'}; the on
        // method turns the quotes into double quotes.
        StringBuilder goods = new StringBuilder("[");
        for (int i = 1; i <= 40; i++) {
            goods.append(i > 1 ? "," : "").append("{'id':").append(i).append(",'title':'Goods ").append(i).append("'}");
        }
        try (TestServer server = new TestServer().on("GET /goods?gatherTag=snacks", goods + "]")) {
            Intent intent = new Intent().putExtra("intent_title", "Snacks").putExtra("intent_tag", "snacks");
            // Built directly with the extras the nine tab sends, so this test does not go through
            // IndexActivity.
            NineGatherGoodsListActivity activity = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent)
                    .setup().get();
            assertEquals("Snacks", ((TextView) activity.findViewById(R.id.tv_goods_list_title)).getText().toString());
            RecyclerView list = activity.findViewById(R.id.swipe_target);
            await(() -> itemCount(list) == 40);
            View floatBtn = activity.findViewById(R.id.relative_float_btn);
            assertFalse(floatBtn.isShown());

            // Scrolling to item 30 should reveal the float button, whose total shows all 40 loaded
            // goods.
            list.scrollToPosition(30);
            await(floatBtn::isShown);
            assertEquals("40", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
            activity.findViewById(R.id.linear_float_btn_to_top).performClick();
            // To top scrolls back to item 0, after which the button hides again.
            await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
            assertFalse(floatBtn.isShown());

            activity.findViewById(R.id.linear_left_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
