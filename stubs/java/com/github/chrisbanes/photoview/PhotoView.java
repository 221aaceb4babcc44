/*
 * Stand-in for the PhotoView library's PhotoView: the library is not served by any registry here.
 * A plain ImageView (no pinch-zoom); the app only uses inherited ImageView/View members and the two
 * constructors (code and layout inflation).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放图片 (stand-in: shown unscaled)
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
