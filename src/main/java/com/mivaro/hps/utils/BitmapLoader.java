/*
 * Turns encoded image bytes or a content Uri into a Bitmap, returning null when the array is empty
 * or the Uri cannot be opened or read. A Uri image is read through two opened streams: the first
 * pass reads only the dimensions, and the second decodes with a sample size that keeps the image
 * near 1280x1080.
 */
package com.mivaro.hps.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {



    public static Bitmap decodeByteArray(byte[] image) {
        // An empty array gives null without calling the decoder.
        if (image.length != 0) {
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }
        return null;
    }

    public static Bitmap loadSampledBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        InputStream in;
        try {
            in = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; this uses
        // up the stream, so it is reopened below.
        BitmapFactory.decodeStream(in, null, options);
        try {
            if (in != null) {
                in.close();
            }
            in = context.getContentResolver().openInputStream(uri);
        } catch (IOException e) {
            return null;
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int scale = 1;
        if (height > 1080 || width > 1280) {
            int heightRatio = Math.round((float) height / (float) 1080);
            int widthRatio = Math.round((float) width / (float) 1280);
            // The smaller of the rounded ratios wins: 4000x3000 gives round(2.78)=3 and
            // round(3.13)=3, so 3; 1281x500 gives 0 and 1, so 0, which the next line raises to 1.
            scale = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        scale = scale > 0 ? scale : 1;
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(in, null, options);
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                return null;
            }
        }
        return bitmap;
    }

}
