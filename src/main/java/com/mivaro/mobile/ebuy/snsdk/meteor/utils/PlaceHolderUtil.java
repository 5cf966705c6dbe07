/*
 * Resolves a placeholder Drawable from a resource id. It first tries the given context and falls
 * back to its application context only when that yields null. Exceptions and OutOfMemoryError are
 * logged and turn into a null result.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Drawable的工具方法
 */

public class PlaceHolderUtil {
    private static final String TAG = "DrawableUtil";

    /**
     * 先用传入的context获取，取不到时再用ApplicationContext获取
     */
    public static Drawable getPlaceHolderDrawable(Context context, int placeholderResId) {
        Drawable placeHolderDrawable = null;
        try {
            // The application-context lookup runs only when this first attempt returns null.
            placeHolderDrawable = getDrawable(context, placeholderResId);
            if (placeHolderDrawable == null) {
                placeHolderDrawable = getApplicationDrawable(context, placeholderResId);
            }
        } catch (Throwable throwable) {
            // Anything thrown past the helpers' own catches is logged here, and null is returned.
            SuningLog.e(throwable.getMessage());
        }
        return placeHolderDrawable;
    }

    /**
     * 根据context获取Drawable
     */
    private static Drawable getDrawable(Context context, int placeholderResId) {
        Drawable placeHolderDrawable = null;
        if (context != null) {
            try {
                // Exceptions such as Resources.NotFoundException, and OutOfMemoryError, are logged
                // and leave the result null.
                placeHolderDrawable = ContextCompat.getDrawable(context, placeholderResId);
            } catch (Exception e) {
                SuningLog.e(TAG, e.getMessage());
            } catch (OutOfMemoryError oom) {
                SuningLog.e(TAG, oom.getMessage());
            }
        }
        return placeHolderDrawable;
    }

    /**
     * The same lookup against the application context; a null context or a null application
     * context gives null.
     */
    private static Drawable getApplicationDrawable(Context context, int placeholderResId) {
        Drawable placeHolderDrawable = null;
        if (context != null) {
            try {
                if (context.getApplicationContext() != null) {
                    placeHolderDrawable = ContextCompat.getDrawable(context.getApplicationContext(), placeholderResId);
                }
            } catch (Exception e) {
                SuningLog.e(TAG, e.getMessage());
            } catch (OutOfMemoryError oom) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, oom.getMessage());
                }
            }
        }
        return placeHolderDrawable;
    }

}
