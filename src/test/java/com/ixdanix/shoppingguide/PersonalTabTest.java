/*
 * Covers the personal tab against a TestServer. The tests log in through UserLoginActivity, show
 * the user's name, points and estimates on the tab, log out through settings, refresh the shown
 * tab after coming back from login, and check the tool grids and the title bar that follows the
 * scroll. The login is kept beyond the login activity, since a newly built IndexActivity shows the
 * user.
 */
package com.ixdanix.shoppingguide;

import static com.ixdanix.shoppingguide.TestServer.await;
import static com.ixdanix.shoppingguide.TestServer.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.index.IndexActivity;
import com.ixdanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixdanix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.ixdanix.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    /**
     * Reads the text of the TextView with that id under the given view. It serves both decor views
     * and tab roots.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void logsInThenTheMeTabShowsTheUserAndLogOutReturnsItToLogin() throws Exception {
        try (TestServer server = new TestServer()) {
            // The bad password hits the route that answers an empty list, which must count as a
            // failed login. The good one answers user 1, whose details are served too.
            server.on("GET /users?name=demo&password=bad", "[]")
                    .on("GET /users?name=demo&password=123456", "[{'id':1,'name':'demo'}]")
                    .on("GET /users/1", "{'id':1,'name':'demo','points':120,'estimateThisMonth':'35.20','estimateToday':'2.10'}")
                    .on("GET /signs?userId=1&date=" + TestServer.today(), "[{'id':4}]");
            UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_login_name)).setText("demo");
            ((EditText) login.findViewById(R.id.et_login_password)).setText("bad");
            login.findViewById(R.id.btn_login).performClick();
            await(() -> text(login.getWindow().getDecorView(), R.id.tv_login_error).equals("Wrong name or password"));
            assertFalse(LoginUtil.isLogin(login));
            ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            // A successful login finishes the activity, and the test waits for that instead of
            // sleeping.
            await(login::isFinishing);
            assertTrue(LoginUtil.isLogin(login));

            IndexActivity activity = TestServer.startApp();
            View tab = openTab(activity, R.id.tv_index_tab_personal);
            await(() -> text(tab, R.id.tv_personal_login_register).equals("demo")
                    && text(tab, R.id.tv_personal_module_point_info_num).equals("120")
                    && tab.findViewById(R.id.linear_personal_sign_in).isShown());
            assertEquals("35.20", text(tab, R.id.tv_personal_module_point_info_estimate_this_month));
            assertEquals("2.10", text(tab, R.id.tv_personal_module_point_info_estimate_today));
            // Today's served sign record should hide the reminder to sign in.
            assertFalse(tab.findViewById(R.id.linear_not_sign_remind).isShown());

            tab.findViewById(R.id.linear_personal_to_setting).performClick();
            assertEquals(UserSettingNewActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The settings activity is built separately, because Robolectric only records the
            // started intent.
            UserSettingNewActivity settings = Robolectric.buildActivity(UserSettingNewActivity.class).setup().get();
            settings.findViewById(R.id.btn_logout).performClick();
            assertTrue(settings.isFinishing());
            // Switching away and back makes the tab show the logged-out state. The same root view
            // is checked, since tab fragments are kept, not replaced.
            openTab(activity, R.id.tv_index_tab_home);
            openTab(activity, R.id.tv_index_tab_personal);
            assertEquals("Login/Register", text(tab, R.id.tv_personal_login_register));
            // With no user, the points read 0 and the name area becomes a link that starts
            // UserLoginActivity.
            assertEquals("0", text(tab, R.id.tv_personal_module_point_info_num));
            tab.findViewById(R.id.tv_personal_login_register).performClick();
            assertEquals(UserLoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backFromLoginTheShownMeTabShowsTheUserWithoutATabSwitch() throws Exception {
        try (TestServer server = new TestServer()) {
            server.on("GET /users?name=demo&password=123456", "[{'id':1,'name':'demo'}]")
                    .on("GET /users/1", "{'id':1,'name':'demo','points':120}");
            ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
            View tab = openTab(index.get(), R.id.tv_index_tab_personal);
            tab.findViewById(R.id.tv_personal_login_register).performClick();
            assertEquals(UserLoginActivity.class.getName(),
                    shadowOf(index.get()).getNextStartedActivity().getComponent().getClassName());
            // Pausing and stopping the index activity while login runs, then restarting and
            // resuming it, must be enough to refresh the tab without tapping another tab.
            index.pause().stop();
            UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_login_name)).setText("demo");
            ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            await(login::isFinishing);
            index.restart().resume();
            await(() -> text(tab, R.id.tv_personal_login_register).equals("demo")
                    && text(tab, R.id.tv_personal_module_point_info_num).equals("120"));
        }
    }

    @Test
    public void theToolGridsShowTheirGroupsAndAToolOpensItsUrl() throws Exception {
        try (TestServer server = new TestServer()) {
            // One tool is in group tk and two are in group tools, so the grids should hold 1 and 2
            // entries.
            server.on("GET /tools", "[{'id':1,'group':'tk','title':'Coupons','url':'https://example.com/coupons'},"
                    + "{'id':2,'group':'tools','title':'Help','url':'https://example.com/help'},"
                    + "{'id':3,'group':'tools','title':'Feedback','url':'https://example.com/feedback'}]");
            IndexActivity activity = TestServer.startApp();
            View tab = openTab(activity, R.id.tv_index_tab_personal);
            GridView tools = tab.findViewById(R.id.grid_personal_center_tools);
            await(() -> tools.getCount() == 2);
            assertEquals(1, ((GridView) tab.findViewById(R.id.grid_personal_center_tk_tools)).getCount());
            assertTrue(tab.findViewById(R.id.linear_personal_center_tools_base).isShown());
            assertFalse(tab.findViewById(R.id.linear_personal_center_activity_base).isShown());
            // Position 1 of the tools grid is the second tools entry, Feedback, whose URL becomes
            // the started intent's data.
            tools.performItemClick(null, 1, 1);
            assertEquals("https://example.com/feedback", shadowOf(activity).getNextStartedActivity().getDataString());
            tab.findViewById(R.id.scroll_personal).scrollTo(0, 60);
            // Scrolling down 60 pixels should move the title bar up by as much, giving a
            // translationY of -60.
            assertEquals(-60f, tab.findViewById(R.id.linear_personal_title_base).getTranslationY(), 0f);
        }
    }
}
