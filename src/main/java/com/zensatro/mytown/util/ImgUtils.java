package com.zensatro.mytown.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册
 */
public class ImgUtils {

    /**
     * Writes the bitmap to the MyTown folder (the one BaseApp creates) under fileName and has the
     * media scanner add it to the gallery. A name ending in ".png" is written as PNG, any other
     * as JPEG.
     *
     * @return true when the file was written
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "MyTown");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bmp.compress(format, 100, out);
            out.flush();
            if (!ok) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}
