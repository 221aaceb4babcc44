package com.zensatro.mytown.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zensatro.mytown.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class BitmapUtils {

    /**
     * Decodes the image file, subsampled by a power of two so that it is not needlessly larger
     * than reqWidth x reqHeight; a 1920x2560 photo asked for at 480x640 is decoded at 480x640.
     */
    public static Bitmap decodeSampledBitmapFromFd(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Compresses the bitmap to a PNG file in the cache folder and returns the file's path, which
     * OkHttpUtils.uploadImg uploads. Returns null if the file cannot be written.
     */
    public static String BitmapToString(Bitmap bitmap) {
        File dir = new File(BaseApp.getsInstance().getCacheDir(), "upload");
        dir.mkdirs();
        File file = new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
