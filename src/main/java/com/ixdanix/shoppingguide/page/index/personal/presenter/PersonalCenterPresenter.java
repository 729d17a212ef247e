/*
 * initView wires clicks once; the update methods refresh user, points and tools.
 */
package com.ixdanix.shoppingguide.page.index.personal.presenter;

public interface PersonalCenterPresenter {

    void initView();

    void updateUserView();

    void updatePointView();

    void updateToolsView();
}
