/*
 * Supplies a Glide downsampling strategy that scales images to fit inside the requested size, with
 * the requested area capped by the longest screen edge. init reads the display's longest side into
 * the shared static maxDisplayLength. If getScaleFactor runs first, getMaxDisplayLength fills that
 * field with a default by API level and init then leaves it unchanged, so init must run before the
 * first decode to take effect.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MeteorFitCenter extends DownsampleStrategy {

    private static final String TAG = "MeteorFitCenter";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Integer DEFAULT_DISPLAY_LENGTH_N = 1920;
    private static final Integer DEFAULT_DISPLAY_LENGTH_M = 1280;

    //最长边
    public static Integer maxDisplayLength;

    /**
     * Has no instance state, so this one instance can serve every request.
     */
    public static final DownsampleStrategy METEOR_FIT_CENTER = new MeteorFitCenter();

    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 8800, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (application != null && maxDisplayLength == null) {
            WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    Point point = new Point();
                    display.getSize(point);
                    maxDisplayLength = Math.max(point.x, point.y);
                }
            }
        }
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sourceWidth), new Integer(sourceHeight), new Integer(requestedWidth), new Integer(requestedHeight)}, this, changeQuickRedirect, false, 8801, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Compares areas: with a maximum of 1920, a 4000x3000 request (12,000,000) exceeds
        // 1920x1920 (3,686,400), so both sides become 1920.
        if (requestedWidth * requestedHeight > getMaxDisplayLength() * getMaxDisplayLength()) {
            requestedWidth = getMaxDisplayLength();
            requestedHeight = getMaxDisplayLength();
        }
        // Taking the smaller ratio keeps the whole image inside the box: a 4000x3000 source in
        // 1920x1920 gives 0.48 and 0.64, so 0.48.
        float widthPercentage = requestedWidth / (float) sourceWidth;
        float heightPercentage = requestedHeight / (float) sourceHeight;
        return Math.min(widthPercentage, heightPercentage);
    }

    @Override
    public SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        // QUALITY has Glide round the sample size down, so the decoded image is not smaller than
        // the scale above asks for, at some cost in memory.
        return SampleSizeRounding.QUALITY;
    }

    /**
     * 未初始化时按系统版本取默认最长边
     */
    private static int getMaxDisplayLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8802, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Above API level 23 the default is 1920, otherwise 1280; the default is stored, so a
        // later init call sees a non-null value and does nothing.
        if (maxDisplayLength == null) {
            if (Build.VERSION.SDK_INT > 23) {
                maxDisplayLength = DEFAULT_DISPLAY_LENGTH_N;
            } else {
                maxDisplayLength = DEFAULT_DISPLAY_LENGTH_M;
            }
        }
        return maxDisplayLength;
    }
}
