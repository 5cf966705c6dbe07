/*
 * Animates each tab's view on selection changes: the selected tab scales up and the deselected tab
 * scales back to 1. The scale chosen depends on the value given to setScaleValue, which both
 * callbacks read. Each callback first lets PatchProxy run a replacement and skips its own
 * animation if one ran.
 */
package com.mivaro.mobile.supperguide.homepage.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TvTabLayout extends TabLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOGTAG = TvTabLayout.class.getSimpleName();
    /**
     * At the default of 1 the value is not above 1, so selection uses the fixed 1.2 scale.
     */
    private float mScaleValue = 1f;

    public TvTabLayout(Context context) {
        this(context, null);
    }

    public TvTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleValue(float value) {
        mScaleValue = value;
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Hotfix hook: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 30594,
                new Class[]{Tab.class}, void.class).isSupported) {
            return;
        }
        ViewPropertyAnimator vpa = tab.getView().animate();
        // Example: after setScaleValue(1.5f) the tab grows to 1.5x over 500 ms, while 1.0f or 0.8f
        // give 1.2x over 700 ms.
        if (mScaleValue > 1f) {
            vpa.scaleX(mScaleValue).scaleY(mScaleValue).setDuration(500).start();
        } else {
            vpa.scaleX(1.2f).scaleY(1.2f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(700).start();
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
        // Hotfix hook: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 30595,
                new Class[]{Tab.class}, void.class).isSupported) {
            return;
        }
        ViewPropertyAnimator vpa = tab.getView().animate();
        // Uses the same test as onTabSelected, so a tab grown by either branch returns to 1x
        // within 500 ms.
        if (mScaleValue > 1f) {
            vpa.scaleX(1f).scaleY(1f).setDuration(500).start();
        } else {
            vpa.scaleX(1.0f).scaleY(1.0f).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
        }
    }

}
