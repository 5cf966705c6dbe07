/*
 * Makes horizontal ViewPager paging look vertical. Each page's horizontal scroll offset is
 * cancelled by translating it by minus its width times its position. The page is then moved
 * vertically by its height times that position, and the page leaving toward the top fades.
 */
package com.mivaro.mobile.supperguide.homepage.main.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalPageTransformer implements ViewPager.PageTransformer{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void transformPage(View pager, float position) {
        // When PatchProxy reports this call as supported, the body below is skipped.
        if(PatchProxy.proxy(new Object[]{pager, new Float(position)}, this,
                changeQuickRedirect, false, 30437, new Class[]{View.class, float.class}, Void.TYPE).isSupported){
            return;
        }
        if (position < -1) {
            pager.setAlpha(0);
        }
        else if (position <= 0) {
            // At position -0.5 this gives alpha 0.5, translationX of half the width and
            // translationY of minus half the height.
            pager.setAlpha(1 + position);
            pager.setTranslationX( - pager.getWidth() * position);
            pager.setTranslationY(pager.getHeight() * position);
        }
        else if (position <= 1) {
            pager.setAlpha(1);
            pager.setTranslationX( - pager.getWidth() * position);
            pager.setTranslationY(pager.getHeight() * position);
        }
        else {
            pager.setAlpha(0);
            pager.setTranslationY(pager.getHeight() * position);
        }
    }
}
