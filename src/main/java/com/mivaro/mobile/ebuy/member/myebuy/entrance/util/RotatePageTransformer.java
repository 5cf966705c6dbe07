/*
 * Tilts ViewPager pages around a point on their bottom edge as they slide, setting rotation
 * through ViewHelper. Pages further than one position from the centre are reset to no rotation.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nineoldandroids.view.ViewHelper;

public class RotatePageTransformer implements ViewPager.PageTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float rotation;

    @Override
    public void transformPage(View page, float position) {
        if (PatchProxy.proxy(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, 4240, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (position < -1) {
            // [-Infinity,-1)
            ViewHelper.setRotation(page, 0);

        } else if (position <= 1) {
            // [-1,1]
            if (position < 0){
                // Rotation is position times 15 degrees, so a page at -1 turns -15 degrees about a
                // pivot at 80% of its width, and position -0.5 gives -7.5.
                rotation = position * 15;
                ViewHelper.setPivotX(page, page.getMeasuredWidth() * (1 - 0.2f));
                ViewHelper.setPivotY(page, page.getMeasuredHeight());
                ViewHelper.setRotation(page, rotation);

            }else {
                rotation = position * 15;
                // Position 0 lands in this branch and gets rotation 0. A page at 0.5 turns 7.5
                // degrees about a pivot at 20% of its width.
                ViewHelper.setPivotX(page, page.getMeasuredWidth() * 0.2f);
                ViewHelper.setPivotY(page, page.getMeasuredHeight());
                ViewHelper.setRotation(page, rotation);
            }


        } else {
            // (1,+Infinity]
            ViewHelper.setRotation(page, 0);

        }
    }
}
