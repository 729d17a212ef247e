/*
 * Drives the personal center from the login state reported by LoginUtil and the user id in
 * UserPrefs. initView wires the login and sign-in entries once. Each update method refreshes one
 * section and can be called again. When logged out, the page gets placeholder text and zero points
 * with no request; when logged in, it requests users/<id>. The tools list is fetched whatever the
 * login state and split into three groups. Failed requests leave the current views unchanged.
 */
package com.ixdanix.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.network.ApiClient;
import com.ixdanix.shoppingguide.page.index.personal.PersonalCenterView;
import com.ixdanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixdanix.shoppingguide.page.point.SignInActivity;
import com.ixdanix.shoppingguide.ui.widget.MyGridView;
import com.ixdanix.shoppingguide.util.common.LoginUtil;
import com.ixdanix.shoppingguide.util.intent.IntentUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的: 用户, 积分和预估收入, 今日签到, 工具
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {

    private final PersonalCenterView view;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-out users are sent to login; when logged in, a tap does nothing.
                if (!LoginUtil.isLogin(view.getHostActivity())) {
                    startActivity(UserLoginActivity.class);
                }
            }
        });
        view.getSignBaseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in needs a login, so logged-out users are sent to the login screen instead.
                startActivity(LoginUtil.isLogin(view.getHostActivity()) ? SignInActivity.class : UserLoginActivity.class);
            }
        });
    }

    /**
     * Shared by both click handlers; it builds an explicit intent with the host activity as both
     * context and launcher.
     */
    private void startActivity(Class<? extends Activity> activityClass) {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), activityClass));
    }

    @Override
    public void updateUserView() {
        // When logged out, the label shows the login prompt and no request is made.
        if (!LoginUtil.isLogin(view.getHostActivity())) {
            view.getLoginRegisterView().setText(R.string.personal_login_register);
            return;
        }
        // The name comes from the users/<id> record for the stored id; on failure the label keeps
        // its current text.
        ApiClient.get(view.getHostActivity(), "users/" + UserPrefs.getUserId(), new ApiClient.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject user) {
                view.getLoginRegisterView().setText(user.optString("name"));
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    @Override
    public void updatePointView() {
        // The sign state is refreshed first, independently of the points request below.
        SignInActivity.showTodaySignState(view.getHostActivity(), view.getSignInLayout(), view.getNotSignRemindLayout());
        if (!LoginUtil.isLogin(view.getHostActivity())) {
            // An empty object makes showPoints fall back to 0 points and 0.00 for both estimates.
            showPoints(new JSONObject());
            return;
        }
        ApiClient.get(view.getHostActivity(), "users/" + UserPrefs.getUserId(), new ApiClient.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject user) {
                showPoints(user);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Missing fields become defaults: for example, a user record holding only points 35 shows 35,
     * 0.00 and 0.00.
     */
    private void showPoints(JSONObject user) {
        view.getPointNumView().setText(String.valueOf(user.optInt("points")));
        view.getEstimateThisMonthView().setText(user.optString("estimateThisMonth", "0.00"));
        view.getEstimateTodayView().setText(user.optString("estimateToday", "0.00"));
    }

    @Override
    public void updateToolsView() {
        // One response feeds all three groups; each showTools call filters the same array by its
        // own group name.
        ApiClient.get(view.getHostActivity(), "tools", new ApiClient.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray tools) {
                showTools(tools, "tk", view.getTkToolsBaseLayout(), view.getTkToolsGrid());
                showTools(tools, "activity", view.getActivityBaseLayout(), view.getActivityGrid());
                showTools(tools, "tools", view.getToolsBaseLayout(), view.getToolsGrid());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * 一组工具: 没有时隐藏这组, 点击打开工具的网址
     */
    private void showTools(JSONArray tools, String group, LinearLayout baseLayout, MyGridView grid) {
        // groupTools is final so the click listener can map a grid position back to its tool. It
        // is filled together with titles so that positions line up.
        final List<JSONObject> groupTools = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tools.length(); i++) {
            JSONObject tool = tools.optJSONObject(i);
            // A tool matches only when its group field equals this group exactly; for example, tk
            // does not match TK.
            if (group.equals(tool.optString("group"))) {
                groupTools.add(tool);
                titles.add(tool.optString("title"));
            }
        }
        // An empty group hides its whole section, although the grid still receives an empty
        // adapter.
        baseLayout.setVisibility(groupTools.isEmpty() ? View.GONE : View.VISIBLE);
        grid.setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_text, titles));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes groupTools, which holds the same tools in the same order as
                // titles.
                IntentUtil.openUrl(view.getHostActivity(), groupTools.get(position).optString("url"));
            }
        });
    }
}
