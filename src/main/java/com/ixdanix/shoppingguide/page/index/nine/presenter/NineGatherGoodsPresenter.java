/*
 * initLoad sets up the list once; loadData then fetches goods for a load type.
 */
package com.ixdanix.shoppingguide.page.index.nine.presenter;

public interface NineGatherGoodsPresenter {

    void initLoad();

    void loadData(int loadType);
}
