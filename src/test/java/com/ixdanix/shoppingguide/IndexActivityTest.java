/*
 * Checks that IndexActivity's bottom tabs each add their own fragment on first tap and keep only
 * the tapped tab's fragment visible and selected. Tabs are tapped in order, so the fragment list
 * grows by one each step.
 */
package com.ixdanix.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.page.index.IndexActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * The order matters: entry i is expected to match fragment i in the manager's list.
     */
    private static final int[] TABS = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};

    @Test
    public void eachTabInflatesWithItsBoundViewsAndShowsAlone() throws Exception {
        // No routes are set, so any request the tabs send gets a 404 instead of a connection
        // error.
        try (TestServer server = new TestServer()) {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            for (int i = 0; i < TABS.length; i++) {
                activity.findViewById(TABS[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
                // Fragments are only ever added. After tapping tab i there are i + 1, and the
                // newest is the only one shown.
                assertEquals(i + 1, tabs.size());
                for (int j = 0; j < tabs.size(); j++) {
                    assertEquals(j == i, tabs.get(j).getView().isShown());
                }
                assertTrue(activity.findViewById(TABS[i]).isSelected());
            }
            // Selection follows the taps, so after the last tab the first is no longer selected.
            assertFalse(activity.findViewById(TABS[0]).isSelected());
        }
    }
}
