/*
 * Animates a ProgressBar from zero up to a stored target over one second. setDestPro records the
 * target, and progressAnim then builds a ValueAnimator whose update listener passes each
 * interpolated int to setProgress, while its end and cancel listeners call clearAnimation. Each
 * method that calls PatchProxy.proxy returns early when that call reports isSupported. The target
 * must be set before progressAnim, because dest is read when the animator is built.
 */
package com.mivaro.mobile.components.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimProgressBar extends ProgressBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Duration in milliseconds, so each run lasts one second.
     */
    private static final int ANIMATION_DURATION = 1000;
    private ValueAnimator animator;
    /**
     * Target progress read by progressAnim. It stays 0 until setDestPro is called, so animating
     * before that runs from 0 to 0.
     */
    private int dest = 0;

    public AnimProgressBar(Context context) {
        super(context);
    }

    public AnimProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDestPro(int pro) {
        dest = pro;
    }

    public void progressAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ending the previous animator makes it jump to its final value before it is replaced, so
        // two runs do not keep writing progress at the same time.
        if (animator != null) {
            animator.end();
        }
        // Each run restarts from 0 rather than from the current progress. With dest 60, the bar
        // climbs 0, 1, ..., 60 even if it already showed 40.
        animator = ValueAnimator.ofInt(0, dest);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 1716, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnimProgressBar.this.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 1717, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnimProgressBar.this.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1718, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast is valid because the animator was built with ofInt, so getAnimatedValue
                // returns an Integer.
                setProgress((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
