/*
 * Stand-in for the ConvenientBanner library's OnItemClickListener: the library is not served by
 * any registry here.
 */
package com.bigkoo.convenientbanner.listener;

/**
 * Told which page was tapped.
 */
public interface OnItemClickListener {

    /**
     * @param position index of the tapped page in the list given to setPages
     */
    void onItemClick(int position);
}
