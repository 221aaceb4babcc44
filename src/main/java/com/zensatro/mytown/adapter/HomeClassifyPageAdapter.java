package com.zensatro.mytown.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页分类翻页适配器
 * <p>
 * Pages over views the caller has already inflated and bound (the two category pages of the home
 * screen); the same view is shown again whenever its page comes back into range.
 */
public class HomeClassifyPageAdapter extends PagerAdapter {

    private List<View> mViews;

    public HomeClassifyPageAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mViews with its click listeners for the next time.
        container.removeView(mViews.get(position));
    }
}
