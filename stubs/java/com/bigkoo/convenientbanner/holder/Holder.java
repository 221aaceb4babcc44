/*
 * Stand-in for the ConvenientBanner library's Holder: the library is not served by any registry
 * here. One banner page: builds its view, then fills it with the page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页
 *
 * @param <T> the type of one page's data
 */
public interface Holder<T> {

    /**
     * Builds the page's view; called once per page the banner creates.
     */
    View createView(Context context);

    /**
     * Shows the data of the page at position in the view made by createView.
     */
    void UpdateUI(Context context, int position, T data);
}
