/*
 * Restyles each banner page by its offset from the current page: it grows about its centre and
 * fades, reaching double size and no opacity at one page away. Pages more than one page away are
 * made invisible.
 */
package com.mivaro.mobile.supperguide.base.home.customview.bannerview.Transformers;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nineoldandroids.view.ViewHelper;

/**
 * 渐入渐出,缩放效果
 */
public class ZoomOutTransformer extends BaseTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onTransform(View view, float position) {
        if (PatchProxy.proxy(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, 24764, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported){
            return;
        }

        // Grows with distance: position 0 gives 1, position 0.5 gives 1.5.
        final float scale = Math.abs(position) + 1f;
        ViewHelper.setScaleX(view, scale);
        ViewHelper.setScaleY(view, scale);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
        // Inside [-1, 1] alpha is 1 - |position|, so 0.5 at position 0.5.
        ViewHelper.setAlpha(view, (position < -1f || position > 1f) ? 0f : 1f - (scale - 1f));
        // Example: position -0.95 with width 400 moves the page by -380 pixels.
        if (position < -0.9){
            ViewHelper.setTranslationX(view, view.getWidth() * position);
        }
    }
}
