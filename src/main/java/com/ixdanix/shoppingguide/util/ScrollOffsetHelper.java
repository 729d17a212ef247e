/*
 * Moves the view up by the scroll offset t, so it follows the scrolled content; nothing is done
 * when the offset did not change, and the context is not used.
 */
package com.ixdanix.shoppingguide.util;

import android.content.Context;
import android.view.View;

/**
 * Description: 头部跟随滚动
 */
public class ScrollOffsetHelper {

    public static void updateOnScroll(Context context, int t, int oldt, View view) {
        if (t != oldt) {
            view.setTranslationY(-t);
        }
    }
}
