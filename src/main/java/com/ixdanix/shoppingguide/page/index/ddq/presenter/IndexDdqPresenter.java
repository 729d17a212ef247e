/*
 * loadData fetches the rounds and rebuilds the round pages.
 */
package com.ixdanix.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    void loadData();
}
