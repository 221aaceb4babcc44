/*
 * Supplies the pages for a ConvenientBanner carousel. createView builds one ImageView per holder,
 * stretched to fill the page. UpdateUI then loads the banner's URL into that same view through
 * ImageLoaderUtil.
 */
package com.zensatro.mytown.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zensatro.mytown.bean.HomeDataBanners;
import com.zensatro.mytown.util.ImageLoaderUtil;

/**
 * One banner page: an image filling the page, loaded from the banner's URL.
 */
public class NetImageHolderView implements Holder<HomeDataBanners> {
    /**
     * Set by createView and only read by UpdateUI, so UpdateUI must not run on a holder before
     * createView has.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeDataBanners data) {
        ImageLoaderUtil.loadImage(data.getUrl(), imageView);
    }
}
