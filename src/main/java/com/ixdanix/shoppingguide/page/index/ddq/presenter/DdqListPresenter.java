/*
 * One round's goods page: init once, then loadData and updatePosition.
 */
package com.ixdanix.shoppingguide.page.index.ddq.presenter;

public interface DdqListPresenter {

    void init();

    void loadData(int loadType);

    void updatePosition(int position);
}
