/*
 * Plays three attention animations on an ImageView: a looping scale bounce on a caller-owned
 * AnimatorSet, a scale pulse that runs twice, and a rotation shake. Each method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect and returns at once when the result reports
 * isSupported. Otherwise it sets the pivot, builds its animators and starts them straight away.
 */
package com.mivaro.mobile.ebuy.quickevaluation.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class AnimationHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller supplies animatorSet and keeps it. The listener added below restarts that same
     * set each time it ends, so the bounce repeats for as long as the set keeps reaching its end.
     */
    public static void scaleBounce(ImageView imageView, final AnimatorSet animatorSet, Activity activity) {
        if (PatchProxy.proxy(new Object[]{imageView, animatorSet, activity}, null, changeQuickRedirect, true, 8407, new Class[]{ImageView.class, AnimatorSet.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pivot comes from DimenUtils.dip2px(activity, 112) and (activity, 51). It is the
        // point that stays still while the image scales.
        imageView.setPivotX(DimenUtils.dip2px(activity, 112));
        imageView.setPivotY(DimenUtils.dip2px(activity, 51));
        // The keyframes swing 4% above and below full size twice and settle back at 1.0, so the
        // view ends at its starting size. Both axes use the same values, which keeps the aspect
        // ratio.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.04f, 0.96f, 1.04f, 0.96f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.04f, 0.96f, 1.04f, 0.96f, 1.0f);
        // Duration and interpolator are set on the set, so the 1000 ms and the deceleration apply
        // to both child animators playing together.
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        // Restart after a short pause so the bounce loops
        animatorSet.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8410, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // Every restart waits 200 ms. The first run, started at the end of scaleBounce,
                // uses whatever start delay the set already had on entry.
                animatorSet.setStartDelay(200);
                animatorSet.start();
            }
        });
        animatorSet.start();
    }

    /**
     * Runs the same 4% keyframes in two separate 900 ms sets around a pivot of
     * DimenUtils.dip2px(activity, 30) on both axes. The second set waits 1100 ms, so it begins 200
     * ms after the first ends and the view pulses twice.
     */
    public static void pulseTwice(ImageView imageView, Activity activity) {
        if (PatchProxy.proxy(new Object[]{imageView, activity}, null, changeQuickRedirect, true, 8408, new Class[]{ImageView.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setPivotX(DimenUtils.dip2px(activity, 30));
        imageView.setPivotY(DimenUtils.dip2px(activity, 30));
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.04f, 0.96f, 1.04f, 0.96f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.04f, 0.96f, 1.04f, 0.96f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(900L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.start();
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(900L);
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.play(scaleXAnim).with(scaleYAnim);
        animatorSet2.setStartDelay(1100L);
        animatorSet2.start();
    }

    /**
     * Rotates toward -10 degrees about the view's centre. CycleInterpolator(repeat) turns the 400
     * ms run into repeat full sine cycles, swinging between -10 and +10 degrees and ending at 0.
     * For example, repeat 2 gives two back-and-forth swings, and repeat 0 gives no movement at
     * all.
     */
    public static void shake(ImageView imageView, int repeat) {
        if (PatchProxy.proxy(new Object[]{imageView, repeat}, null, changeQuickRedirect, true, 8409, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RotateAnimation rotateAnim = new RotateAnimation(0, -10,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnim.setInterpolator(new CycleInterpolator(repeat));
        rotateAnim.setDuration(400L);
        // startAnimation uses the view-animation system, so only the drawing rotates and the
        // view's rotation property stays unchanged.
        imageView.startAnimation(rotateAnim);
    }
}
