/*
 * Stand-in for the UPMarqueeView library's UPMarqueeView: the library is not served by any
 * registry here. A ViewFlipper that shows the views given to setViews one after another, each
 * sliding up into place, and reports a tap on one with its position. Animations are built in code
 * (no resources); only the members the app calls are present.
 */
package com.dreamlive.upmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的跑马灯
 */
public class UPMarqueeView extends ViewFlipper {
    /** Time each view stays in place. */
    private static final int INTERVAL_MS = 3000;
    /** Time of one slide. */
    private static final int ANIM_DURATION_MS = 500;

    private OnItemClickListener onItemClickListener;
    private boolean attached;

    /**
     * Shows the next view and comes back after the interval. Driven here rather than by
     * ViewFlipper.startFlipping, which also waits for the window to be visible.
     */
    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (attached && getChildCount() > 1) {
                showNext();
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Replaces the shown views with these, starting at the first; while attached to a window and
     * holding two or more, it flips to the next one every INTERVAL_MS (after the last, the first).
     */
    public void setViews(final List<View> views) {
        removeCallbacks(flipTask);
        removeAllViews();
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            });
            // A view kept by the caller may still sit in this flipper from an earlier call.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        scheduleFlip();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(flipTask);
        super.onDetachedFromWindow();
    }

    /**
     * (Re)starts the wait before the next flip when there are two or more views to flip through.
     */
    private void scheduleFlip() {
        removeCallbacks(flipTask);
        if (attached && getChildCount() > 1) {
            postDelayed(flipTask, INTERVAL_MS);
        }
    }

    private Animation slide(float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }

    /**
     * Told which view was tapped.
     */
    public interface OnItemClickListener {

        /**
         * @param position index of the view in the list given to setViews
         */
        void onItemClick(int position, View view);
    }
}
