/*
 * Stands in for LargeImageView's com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory (by
 * LuckyJayce), which no registry serves: the image file a LargeImageView shows.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileBitmapDecoderFactory {

    private final String path;

    public FileBitmapDecoderFactory(File file) {
        this.path = file.getAbsolutePath();
    }

    /** The image's width and height in pixels (0 and 0 when the file is no image). */
    public int[] getImageInfo() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** The image, its sides divided by inSampleSize (a power of two); null when it can't be read. */
    public Bitmap decode(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
