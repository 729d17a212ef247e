/*
 * Reads screen sizes in pixels from the system resources: the status and navigation bar heights by
 * their framework dimension names, and dp values converted with the display density.
 */
package com.ixdanix.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * Description: 屏幕尺寸
 */
public class ScreenUtil {

    public static int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemDimension("navigation_bar_height");
    }

    public static int dp2px(double dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 and becomes 28.
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private static int getSystemDimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, and then the height is reported as 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
