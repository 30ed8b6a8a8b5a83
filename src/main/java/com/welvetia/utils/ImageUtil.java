package com.welvetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses photos in place for RNImageUtilsModule.
 */
public class ImageUtil {

  /**
   * A file of at most ignoreBy bytes is left as it is. A larger one is decoded at the smallest
   * power-of-two sample size that fits reqWidth x reqHeight and written back to the same path as
   * JPEG. A missing file, or one that is not an image, throws.
   */
  public static void compressImage(String path, int ignoreBy, int reqWidth, int reqHeight) throws IOException {
    File file = new File(path);
    if (!file.isFile()) {
      throw new FileNotFoundException(path);
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    if (options.outWidth <= 0 || options.outHeight <= 0) {
      throw new IOException("Not an image: " + path);
    }
    if (file.length() <= ignoreBy) {
      return;
    }

    int sampleSize = 1;
    while (options.outWidth / sampleSize > reqWidth || options.outHeight / sampleSize > reqHeight) {
      sampleSize *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sampleSize;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    if (bitmap == null) {
      throw new IOException("Cannot decode: " + path);
    }

    FileOutputStream out = new FileOutputStream(file);
    try {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
    } finally {
      out.close();
      bitmap.recycle();
    }
  }
}
