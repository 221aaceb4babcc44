/*
 * Stand-in for the PhotoPicker library's PhotoPreview: the library is not served by any registry
 * here. builder()...start(activity) opens the stand-in PhotoPagerActivity for result with
 * REQUEST_CODE; it answers RESULT_OK with the photos the user kept as an ArrayList<String> under
 * PhotoPicker.KEY_SELECTED_PHOTOS. Only the members the app calls.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 预览图片
 */
public class PhotoPreview {
    public static final int REQUEST_CODE = 666;

    /** Extras read by PhotoPagerActivity. */
    static final String EXTRA_PHOTOS = "me.iwf.photopicker.PHOTOS";
    static final String EXTRA_CURRENT_ITEM = "me.iwf.photopicker.CURRENT_ITEM";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photoPaths) {
            this.photos = photoPaths;
            return this;
        }

        /**
         * Index of the photo shown first.
         */
        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putStringArrayListExtra(EXTRA_PHOTOS,
                    photos == null ? new ArrayList<String>() : new ArrayList<>(photos));
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
