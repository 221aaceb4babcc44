package com.zensatro.mytown.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that reports its scroll offset to a listener. A RecyclerView keeps its own
 * scrollX/scrollY at 0, so the offset is the sum of every scroll step since the list was shown.
 */
public class ObservableRecyclerView extends RecyclerView {
    private ScrollViewListener scrollViewListener;
    private int mScrollX;
    private int mScrollY;

    public interface ScrollViewListener {
        /**
         * @param y the absolute vertical scroll offset in pixels
         */
        void onScrollChanged(ObservableRecyclerView scrollView, int x, int y, int oldx, int oldy);
    }

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int oldx = mScrollX;
        int oldy = mScrollY;
        mScrollX += dx;
        mScrollY += dy;
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, mScrollX, mScrollY, oldx, oldy);
        }
    }
}
