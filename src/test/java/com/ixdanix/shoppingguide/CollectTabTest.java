/*
 * Tests the favourites tab against a TestServer that answers only the routes set on it: a
 * logged-out user sees the login layout and is sent to login only on the first visit, a logged-in
 * user sees the total and invalid counts and can delete the invalid items, and a failed load shows
 * a reload layout. UserPrefs.save picks the user before the app starts, and await polls until the
 * asynchronous list load has reached the views.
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

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.page.index.IndexActivity;
import com.ixdanix.shoppingguide.page.personal.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectTabTest {

    /**
     * Three favourites of which only id 3 is invalid, which should give a total count of 3 and an
     * invalid count of 1.
     */
    private static final String COLLECTS = "[{'id':1,'title':'Tea','price':19.9,'invalid':false},"
            + "{'id':2,'title':'Scarf','price':39.9,'invalid':false},{'id':3,'title':'Sandals','invalid':true}]";

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsTheLoginLayoutAndRedirectsToLoginOnce() throws Exception {
        try (TestServer server = new TestServer()) {
            IndexActivity activity = TestServer.startApp();
            View tab = openTab(activity, R.id.tv_index_tab_collect);
            assertTrue(tab.findViewById(R.id.linear_not_login).isShown());
            // The first visit while logged out starts the login screen by itself.
            assertEquals(UserLoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Leaving the tab and coming back must not start login again; getNextStartedActivity
            // already removed the first start, so null here means no new start.
            openTab(activity, R.id.tv_index_tab_home);
            openTab(activity, R.id.tv_index_tab_collect);
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The button still opens the login screen when pressed.
            tab.findViewById(R.id.btn_to_login).performClick();
            assertEquals(UserLoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listsTheUsersFavouritesWithCountsAndDeletesTheInvalidOnes() throws Exception {
        UserPrefs.save("1");
        try (TestServer server = new TestServer().on("GET /collects?userId=1", COLLECTS)) {
            View tab = openTab(TestServer.startApp(), R.id.tv_index_tab_collect);
            // The list fills asynchronously, so the test waits for all three rows before reading
            // the counts.
            await(() -> itemCount(tab.findViewById(R.id.swipe_target)) == 3);
            assertFalse(tab.findViewById(R.id.linear_not_login).isShown());
            assertEquals("3", text(tab, R.id.tv_collect_all_num));
            assertEquals("1", text(tab, R.id.tv_collect_invalid_num));

            // Manage mode shows the delete bar and relabels the button Done.
            tab.findViewById(R.id.tv_collect_manage).performClick();
            assertTrue(tab.findViewById(R.id.linear_collect_manage).isShown());
            assertEquals("Done", text(tab, R.id.tv_collect_manage));
            ((CheckBox) tab.findViewById(R.id.checkbox_collect_invalid)).setChecked(true);
            // Routes for the delete and for the reload are set before the click that triggers
            // both; the regex cuts from ",{'id':3" to the final "]", leaving only ids 1 and 2.
            server.on("DELETE /collects/3", "{}").on("GET /collects?userId=1", COLLECTS.replaceAll(",\\{'id':3.*]", "]"));
            tab.findViewById(R.id.linear_collect_delete).performClick();
            await(() -> itemCount(tab.findViewById(R.id.swipe_target)) == 2);
            // Only the invalid favourite is deleted; a valid one such as id 1 never gets a DELETE
            // request.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("DELETE /collects/3")));
            assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("DELETE /collects/1")));
            // After the reload the invalid count drops to 0 and manage mode is closed.
            assertEquals("0", text(tab, R.id.tv_collect_invalid_num));
            assertFalse(tab.findViewById(R.id.linear_collect_manage).isShown());
        }
    }

    @Test
    public void aFailedLoadShowsReloadWhoseButtonLoadsAgain() throws Exception {
        UserPrefs.save("1");
        // No favourites route is set, so the first load fails; the route is added only before
        // pressing reload.
        try (TestServer server = new TestServer()) {
            View tab = openTab(TestServer.startApp(), R.id.tv_index_tab_collect);
            await(() -> tab.findViewById(R.id.linear_net_error_reload).isShown());
            server.on("GET /collects?userId=1", COLLECTS);
            tab.findViewById(R.id.btn_net_error_reload).performClick();
            await(() -> itemCount(tab.findViewById(R.id.swipe_target)) == 3);
            assertFalse(tab.findViewById(R.id.linear_net_error_reload).isShown());
        }
    }
}
