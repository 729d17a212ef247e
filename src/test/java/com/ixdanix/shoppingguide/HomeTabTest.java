/*
 * Tests the home tab and the screens it leads to, against a TestServer whose routes serveHome
 * fills with two categories, goods for the first, a search word and a float ad. The tests cover
 * the category pages and tab strip, the float ad's link and close button, search, releasing the
 * float view on destroy, daily sign-in and unread messages, the category pop and the back key,
 * failed loads, the list's float button with its counter, and push intents. Routes are set before
 * each app start, and await polls for results that arrive asynchronously.
 */
package com.ixdanix.shoppingguide;

import static com.ixdanix.shoppingguide.TestServer.await;
import static com.ixdanix.shoppingguide.TestServer.itemCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.aapush.bean.IntentDataBean;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.page.index.IndexActivity;
import com.ixdanix.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.ixdanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixdanix.shoppingguide.page.personal.msg.MessageActivity;
import com.ixdanix.shoppingguide.page.point.SignInActivity;
import com.ixdanix.shoppingguide.page.search.SearchActivity;
import com.ixdanix.shoppingguide.ui.widget.HackyViewPager;
import com.ixdanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The routes are chained and the server is returned, so a test can add or override more routes
     * on the same server.
     */
    private static TestServer serveHome(TestServer server) {
        return server.on("GET /categories", "[{'id':1,'title':'Recommended'},{'id':2,'title':'Women'}]")
                .on("GET /goods?categoryId=1", "[{'id':1,'title':'Tea','price':19.9}]")
                .on("GET /searchRecommend", "{'word':'tea'}")
                .on("GET /floatAd", "{'title':'Sale','url':'https://example.com/sale'}");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call only sees the next start
     * after the previous check.
     */
    private static String startedClass(IndexActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsCategoryPagesSearchWordAndFloatAd() throws Exception {
        try (TestServer server = serveHome(new TestServer())) {
            IndexActivity activity = TestServer.startApp();
            HackyViewPager pager = activity.findViewById(R.id.viewpager);
            View floatAd = activity.findViewById(R.id.drag_float_view_index_ad);
            // Waits for the pager's adapter, for one goods row on the first category page and for
            // the float ad to appear.
            await(() -> pager.getAdapter() != null && itemCount(pager.findViewById(R.id.recycler_goods_page)) == 1
                    && floatAd.isShown());
            CustomTabLayout tabLayout = activity.findViewById(R.id.index_home_custom_tab);
            // The tab strip's first child is its tab row, holding one tab per category.
            assertEquals(2, ((LinearLayout) tabLayout.getChildAt(0)).getChildCount());
            assertEquals("tea", ((TextView) activity.findViewById(R.id.tv_index_home_search_recommend)).getText().toString());

            // Clicking the ad image starts a view of the ad's URL, and the close button then hides
            // the ad.
            activity.findViewById(R.id.image_float_index_ad).performClick();
            assertEquals("https://example.com/sale", shadowOf(activity).getNextStartedActivity().getDataString());
            activity.findViewById(R.id.linear_float_close).performClick();
            assertFalse(floatAd.isShown());

            // The search bar opens search with the recommended word as the intent_word extra, and
            // the search screen is then built from that intent.
            activity.findViewById(R.id.linear_index_home_search_base).performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals("tea", search.getStringExtra("intent_word"));
            SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
            EditText word = searchActivity.findViewById(R.id.et_search);
            assertEquals("tea", word.getText().toString());
            // The query route carries the space as %20, matching the URL the app requests for
            // "wool scarf".
            server.on("GET /goods?q=wool%20scarf", "[{'id':5,'title':'Wool scarf'},{'id':6,'title':'Wool hat'}]");
            word.setText("wool scarf");
            searchActivity.findViewById(R.id.btn_search).performClick();
            await(() -> itemCount(searchActivity.findViewById(R.id.recycler_search_goods)) == 2);
        }
    }

    @Test
    public void closingTheLauncherLetsGoOfTheHomeViews() throws Exception {
        try (TestServer server = serveHome(new TestServer())) {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            HackyViewPager pager = controller.get().findViewById(R.id.viewpager);
            View floatAd = controller.get().findViewById(R.id.drag_float_view_index_ad);
            await(() -> pager.getAdapter() != null && itemCount(pager.findViewById(R.id.recycler_goods_page)) == 1
                    && floatAd.isShown());
            // While the activity lives, the fragment exposes the float view statically, and
            // destroying the activity must clear that reference.
            assertSame(floatAd, IndexHomeNewFragment.getDragFloatView());
            controller.pause().stop().destroy();
            assertNull(IndexHomeNewFragment.getDragFloatView());
        }
    }

    @Test
    public void signsInOnceADayAndShowsSignStateAndUnreadMessages() throws Exception {
        // Today's date is part of the route, in the same form the sign request's date field is
        // checked against below.
        String todaySigns = "GET /signs?userId=1&date=" + TestServer.today();
        try (TestServer server = serveHome(new TestServer())) {
            IndexActivity loggedOut = TestServer.startApp();
            // While logged out, the sign area sends the user to the login screen.
            loggedOut.findViewById(R.id.relative_index_home_sign_base).performClick();
            assertEquals(UserLoginActivity.class.getName(), startedClass(loggedOut));

            UserPrefs.save("1");
            // No sign exists for today yet, so the sign-in screen should post one.
            server.on(todaySigns, "[]").on("POST /signs", "{'id':1}");
            TextView result = Robolectric.buildActivity(SignInActivity.class).setup().get().findViewById(R.id.tv_sign_in_result);
            await(() -> result.getText().toString().equals("Signed in for today"));
            // Finds the recorded POST and checks that its JSON body holds the user id and today's
            // date.
            String post = server.requests.stream().filter(r -> r.startsWith("POST /signs ")).findFirst().get();
            assertTrue(post.contains("\"userId\":1") && post.contains("\"date\":\"" + TestServer.today() + "\""));

            // Now today's sign exists and one message is unread: signing again is refused, and the
            // home tab shows the signed state and the unread dot.
            server.on(todaySigns, "[{'id':1,'userId':1}]").on("GET /messages?read=false&userId=1", "[{'id':1}]")
                    .on("GET /messages?userId=1", "[{'id':1,'title':'Shipped'},{'id':2,'title':'Welcome'}]");
            TextView again = Robolectric.buildActivity(SignInActivity.class).setup().get().findViewById(R.id.tv_sign_in_result);
            await(() -> again.getText().toString().equals("Already signed in today"));

            IndexActivity activity = TestServer.startApp();
            await(() -> activity.findViewById(R.id.linear_index_home_sign_base).isShown()
                    && activity.findViewById(R.id.v_index_home_msg_point).isShown());
            assertFalse(activity.findViewById(R.id.linear_index_home_not_sign_base).isShown());
            // Once logged in, the sign area opens the sign-in screen instead of login.
            activity.findViewById(R.id.relative_index_home_sign_base).performClick();
            assertEquals(SignInActivity.class.getName(), startedClass(activity));
            activity.findViewById(R.id.linear_index_home_msg_base).performClick();
            assertEquals(MessageActivity.class.getName(), startedClass(activity));
            MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
            // The message list shows both messages served by the route.
            await(() -> ((android.widget.ListView) messages.findViewById(R.id.list_message)).getCount() == 2);
        }
    }

    @Test
    public void theCategoryPopPicksAPageAndTheBackKeyClosesIt() throws Exception {
        try (TestServer server = serveHome(new TestServer())) {
            IndexActivity activity = TestServer.startApp();
            HackyViewPager pager = activity.findViewById(R.id.viewpager);
            await(() -> pager.getAdapter() != null);
            View pop = activity.findViewById(R.id.index_home_category_pop_base);
            GridView grid = activity.findViewById(R.id.index_home_grid_pop_category);

            // Opening the pop shows a grid with one cell per category.
            activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
            assertTrue(pop.isShown());
            assertEquals(2, grid.getCount());
            // Picking the second cell moves the pager to page 1 and closes the pop; idling for one
            // second lets the close finish.
            grid.performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, pager.getCurrentItem());
            assertFalse(pop.isShown());
            // After the pick, the fixed pick label must have the color_white_70 text color.
            assertEquals(activity.getResources().getColor(R.color.color_white_70),
                    ((TextView) activity.findViewById(R.id.tv_index_home_pick_fixation)).getCurrentTextColor());

            activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
            // With the pop open, the back key is consumed by the activity and closes the pop
            // instead of leaving.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(pop.isShown());
        }
    }

    @Test
    public void aFailedLoadShowsTheNetErrorLayoutAndReloadLoadsAgain() throws Exception {
        // No routes are set, so the first load fails and shows the network error layout.
        try (TestServer server = new TestServer()) {
            IndexActivity activity = TestServer.startApp();
            await(() -> activity.findViewById(R.id.linear_net_error_reload).isShown());
            // The settings link starts the system wireless settings screen.
            activity.findViewById(R.id.tv_net_error_go_net_setting).performClick();
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            // Routes are added only now, so the reload succeeds and the error layout goes away.
            serveHome(server);
            activity.findViewById(R.id.btn_net_error_reload).performClick();
            HackyViewPager pager = activity.findViewById(R.id.viewpager);
            await(() -> pager.getAdapter() != null && !activity.findViewById(R.id.linear_net_error_reload).isShown());
        }
    }

    @Test
    public void theFloatButtonOfACategoryPageShowsItsNumbersAndGoesBackToTop() throws Exception {
        StringBuilder goods = new StringBuilder("[{'id':0}");
        for (int i = 1; i < 30; i++) {
            goods.append(",{'id':").append(i).append('}');
        }
        // This later route for the first category overrides serveHome's single good with thirty
        // goods.
        try (TestServer server = serveHome(new TestServer()).on("GET /goods?categoryId=1", goods + "]")) {
            IndexActivity activity = TestServer.startApp();
            HackyViewPager pager = activity.findViewById(R.id.viewpager);
            await(() -> pager.getAdapter() != null && itemCount(pager.findViewById(R.id.recycler_goods_page)) == 30);
            RecyclerView list = pager.findViewById(R.id.recycler_goods_page);
            View floatBtn = activity.findViewById(R.id.relative_float_btn);
            assertFalse(floatBtn.isShown());
            list.scrollToPosition(25);
            await(floatBtn::isShown);
            // Unlike the rounds tab, this list shows the counter: a total of 30 and the 1-based
            // position of the last visible item.
            assertTrue(activity.findViewById(R.id.linear_float_btn_num).isShown());
            assertEquals("30", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
            assertEquals(String.valueOf(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() + 1),
                    ((TextView) activity.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
            activity.findViewById(R.id.linear_float_btn_to_top).performClick();
            await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
            assertFalse(floatBtn.isShown());
        }
    }

    @Test
    public void aPushOfType6OpensItsUrlAndOfType13GoesToTheFirstPage() throws Exception {
        try (TestServer server = serveHome(new TestServer())) {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            HackyViewPager pager = controller.get().findViewById(R.id.viewpager);
            await(() -> pager.getAdapter() != null);
            // A type 6 push delivered through onNewIntent opens its URL.
            IntentDataBean push = new IntentDataBean();
            push.setType(6);
            push.setUrl("https://example.com/push");
            controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
            assertEquals("https://example.com/push", shadowOf(controller.get()).getNextStartedActivity().getDataString());

            // Moves to page 1 without animation, so a type 13 push can be seen returning the pager
            // to page 0.
            pager.setCurrentItem(1, false);
            push.setType(13);
            controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
            assertEquals(0, pager.getCurrentItem());
        }
    }
}
