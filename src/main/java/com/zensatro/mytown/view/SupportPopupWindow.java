package com.zensatro.mytown.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow for MATCH_PARENT popups shown below an anchor. From Android 7.0 such a popup
 * covers the whole screen, anchor included, so showAsDropDown limits its height to the space
 * below the anchor.
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // For example, a 1920px high screen with the anchor's bottom at 300 gives 1620.
        int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(height);
        super.showAsDropDown(anchor);
    }
}
