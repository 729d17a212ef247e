/*
 * init wires the favorites views once; load fetches the goods for a load type.
 */
package com.ixdanix.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void init();

    void load(int loadType);
}
