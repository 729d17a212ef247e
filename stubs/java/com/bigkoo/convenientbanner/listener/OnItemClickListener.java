package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the ConvenientBanner library's item click listener (no registry serves the library).
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
