/*
 * Initializes UserPrefs once at process start, so later save and getUserId calls find their
 * preferences ready.
 */
package com.ixdanix.shoppingguide;

import android.app.Application;

import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;

public class ShoppingGuideApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserPrefs.init(this);
    }
}
