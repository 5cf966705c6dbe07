/*
 * Drives page-transition styling for a banner pager: onTransform gets each page view and its
 * offset from the current page, and runs only when that offset lies in [-1, 1]. In that range the
 * page shrinks to no less than 85%, fades to no less than half opacity, and is shifted back toward
 * the centre. Outside that range nothing is set, so the page keeps whatever scale and alpha it
 * last had.
 */
package com.mivaro.mobile.supperguide.base.home.customview.bannerview.Transformers;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nineoldandroids.view.ViewHelper;

public class ZoomOutSlideTransformer extends BaseTransformer {
    /**
     * Lower bound for the scale; with 1 - |position| as the other term, every page with |position|
     * of 0.15 or more shows at this size.
     */
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onTransform(View view, float position) {
        if (PatchProxy.proxy(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, 24763, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported){
            return;
        }

        if (position >= -1 && position <= 1) {
            final float height = view.getHeight();
            // Example: position 0.1 gives max(0.85, 0.9) = 0.9, while 0.5 gives max(0.85, 0.5) =
            // 0.85.
            final float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            final float vertMargin = height * (1 - scaleFactor) / 2;
            final float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;

            ViewHelper.setPivotY(view, 0.5f * height);
            // Example with width 400, height 200 and scale 0.9: horzMargin is 20 and vertMargin is
            // 10, so a page on the left moves right by 15 and one on the right moves left by 15.
            if (position < 0) {
                ViewHelper.setTranslationX(view, horzMargin - vertMargin / 2);
            } else {
                ViewHelper.setTranslationX(view, -horzMargin + vertMargin / 2);
            }
            ViewHelper.setScaleX(view, scaleFactor);
            ViewHelper.setScaleY(view, scaleFactor);
            // Maps scale 0.85..1 linearly onto alpha 0.5..1; scale 0.9 gives 0.5 + 0.05 / 0.15 *
            // 0.5, about 0.67.
            ViewHelper.setAlpha(view, MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
