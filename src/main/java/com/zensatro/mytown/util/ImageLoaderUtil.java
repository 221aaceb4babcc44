package com.zensatro.mytown.util;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zensatro.mytown.R;

/**
 * 图片加载工具类 (Glide). The URL is loaded as given; callers that hold a relative path add the
 * host themselves.
 */
public class ImageLoaderUtil {

    /**
     * Loads an image into the view, with the request tied to the view's context.
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * Loads an avatar cropped to a circle. The default avatar shows while loading and when the
     * URL is empty or fails.
     */
    public static void loadHeadImage(String url, final ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.tuxiang_110)
                .error(R.drawable.tuxiang_110)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
