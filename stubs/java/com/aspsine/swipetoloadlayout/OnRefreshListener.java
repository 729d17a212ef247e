package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the SwipeToLoadLayout library's listener (no registry serves the library):
 * called when the user pulls to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
