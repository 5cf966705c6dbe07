/*
 * Turns images into byte arrays and keeps the bytes of a front and a back image in two shared
 * static fields. setFrontBitmap and setBackBitmap read a file's raw bytes through
 * convertFile2Bytes, and recycle drops both. The other two methods compress a Bitmap to JPEG bytes
 * or decode a file downsampled toward a requested size. Each method except recycle first asks the
 * Robust PatchProxy, and a supported patch result replaces the method body.
 */
package com.mivaro.mobile.epa.advancedauth.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AdvancedAuthBitmapUtil {

    /**
     * Raw file bytes of the front image as stored by setFrontBitmap. It is null until set, after
     * recycle, or when reading the file failed.
     */
    public static byte[] bitmapFront;
    public static byte[] bitmapBack;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Encodes at JPEG quality 100, so the array is a complete JPEG file rather than raw pixels.
     */
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 10843, new Class[]{Bitmap.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * REQ_WIDTH and REQ_HEIGHT must be positive, as both are used as divisors below.
     */
    public static Bitmap getScaledBitmapFromFile(File path, int REQ_WIDTH, int REQ_HEIGHT) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(REQ_WIDTH), new Integer(REQ_HEIGHT)}, null, changeQuickRedirect, true, 10844, new Class[]{File.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight, so the
        // image is measured without loading its pixels.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path.getAbsolutePath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / REQ_WIDTH, photoH / REQ_HEIGHT);

        // Example: a 4000x3000 photo with a 1000x1000 request gives min(4, 3) = 3. An 800x600
        // photo gives 0, which is raised here to 1 so the image decodes at full size.
        if (scaleFactor < 1) {
            scaleFactor = 1;
        }

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;

        Bitmap bitmap = BitmapFactory.decodeFile(path.getAbsolutePath(),
                bmOptions);
        return bitmap;
    }

    public static void setFrontBitmap(File frontBitmap) {
        if (PatchProxy.proxy(new Object[]{frontBitmap}, null, changeQuickRedirect, true, 10845, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        bitmapFront = convertFile2Bytes(frontBitmap);
    }

    public static void setBackBitmap(File backBitmap) {
        if (PatchProxy.proxy(new Object[]{backBitmap}, null, changeQuickRedirect, true, 10846, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        bitmapBack = convertFile2Bytes(backBitmap);
    }

    public static void recycle() {
        bitmapFront = null;
        bitmapBack = null;
    }

    /**
     * Returns null for a null file, or when an IOException occurs because buffer is then never
     * assigned. Otherwise it returns the whole file content.
     */
    public static byte[] convertFile2Bytes(File frontBitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frontBitmap}, null, changeQuickRedirect, true, 10847, new Class[]{File.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (frontBitmap == null) {
            return null;
        }
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(frontBitmap);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            // Reads up to 1000 bytes at a time until read returns -1 at end of file, and writes
            // only the n bytes actually read.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This close also covers the path where reading threw before the close inside the try
            // ran.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }
}
