/*
 * Animates a view inside a RelativeLayout by changing its left and top margins, so its real layout
 * position moves rather than only its drawn image. The constructor records the current margins as
 * the start point and the signed distance to the target. On each frame, applyTransformation writes
 * the start plus the distance times the interpolated fraction into the layout params and requests
 * a new layout. Accelerate-decelerate easing makes the move start and end slowly.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用来实现布局的位移动画
 *
 */
public class TranslateAnimation extends Animation {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View targetView;

    private int originalLeft = 0;
    private int originalTop = 0;

    private int targetLeft = 0;
    private int targetTop = 0;

    private int distanceX = 0;
    private int distanceY = 0;

    public TranslateAnimation(View view, int left, int top) {
        setInterpolator(new AccelerateDecelerateInterpolator());
        targetView = view;

        // The view must already have RelativeLayout.LayoutParams, or this cast throws; the start
        // margins are fixed here, at construction time.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
        originalLeft = params.leftMargin;
        originalTop = params.topMargin;

        targetLeft = left;
        targetTop = top;

        // Signed distance: an original left of 100 and a target of 40 give -60, so the view moves
        // left.
        distanceX = targetLeft - originalLeft;
        distanceY = targetTop - originalTop;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // When a patch registered on changeQuickRedirect handles this call, the margin update is
        // skipped entirely.
        if (PatchProxy.proxy(new Object[]{interpolatedTime, t}, this, changeQuickRedirect, false, 25045, new Class[]{float.class, Transformation.class}, Void.TYPE).isSupported) {
            return;
        }
        // At time 0 before the animation has started, snap to the recorded start margins.
        if (interpolatedTime == 0 && !hasStarted()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
            params.leftMargin = originalLeft;
            params.topMargin = originalTop;
        } else if (interpolatedTime >= 1 && hasEnded()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
            params.leftMargin = targetLeft;
            params.topMargin = targetTop;
        } else {
            // The int cast truncates toward zero: a distance of -60 at time 0.5 gives -30, so left
            // becomes 70 in the example above.
            int varX = (int) (distanceX * interpolatedTime);
            int varY = (int) (distanceY * interpolatedTime);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
            params.leftMargin = originalLeft + varX;
            params.topMargin = originalTop + varY;
        }
        // New margins only take effect after another layout pass.
        targetView.requestLayout();
    }

}
