/*
 * Stand-in for the PhotoPicker library's PhotoPicker: the library is not served by any registry
 * here. builder()...start(activity) opens the stand-in PhotoPickerActivity for result with
 * REQUEST_CODE; it answers RESULT_OK with the chosen image paths as an ArrayList<String> under
 * KEY_SELECTED_PHOTOS. Only the members the app calls.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 选择图片
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /** Extras read by PhotoPickerActivity. */
    static final String EXTRA_PHOTO_COUNT = "me.iwf.photopicker.PHOTO_COUNT";
    static final String EXTRA_SELECTED = "me.iwf.photopicker.SELECTED";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private ArrayList<String> selected;

        /**
         * Most photos that can be chosen (9 when not set).
         */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /**
         * Accepted for the app's calls; the stand-in picker offers no camera.
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /**
         * Accepted for the app's calls; the stand-in picker has no preview of its own.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /**
         * Paths shown as already chosen; null for none.
         */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_PHOTO_COUNT, photoCount);
            if (selected != null) {
                intent.putStringArrayListExtra(EXTRA_SELECTED, new ArrayList<>(selected));
            }
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
