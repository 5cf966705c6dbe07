/*
 * Drives a key-press bounce on an image view and its border view. A tap pushes the border out
 * along one axis while shrinking both views, then springs them back. A held key shakes the border
 * until it is shot back. anim is fed each KeyEvent and keeps a press counter across calls, which
 * the caller must zero with resetPressStatus, because the spring-back listeners on the tap
 * animation act only when the counter reads 0 at its end. Every builder returns null once either
 * weakly held view is gone, and callers then skip starting it.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public class BounceAnimHelper {
    private static final String TAG = "BounceAnimHelper";

    /**
     * Counts ACTION_DOWN events since the last resetPressStatus, and nothing in this class lowers
     * it, so key repeats push it upward: 1 is a tap, 2 to 29 shake, 30 shoots the border back, and
     * values above 30 start nothing on down or up.
     */
    private int mPressCount = 0;
    /**
     * Shared by every instance and built with different control points: the ahead curve drives the
     * outward tap motion and the back curve drives the return sets.
     */
    public static final Interpolator sAheadCubicInterpolator = new EaseCubicInterpolator(.2f, 0, .2f, 1);
    public static final Interpolator sBackCubicInterpolator = new EaseCubicInterpolator(.8f, 0, .8f, 1);
    /**
     * Sign applied to every translation offset; it is -1 for the REVERS types, so
     * ANIM_TRAN_X_REVERS moves the border to -55 instead of 55 on translationX.
     */
    private int mFactor = 1;
    public static final int ANIM_TRAN_Y = 1;
    public static final int ANIM_TRAN_X = 2;
    public static final int ANIM_TRAN_X_REVERS = 3;
    public static final int ANIM_TRAN_Y_REVERS = 4;
    /**
     * Held weakly so the helper does not keep the views alive; both references are replaced on
     * each anim call and re-checked by each builder.
     */
    private WeakReference<View> mImageView;
    private WeakReference<View> mBorderView;
    /**
     * Property name handed to ObjectAnimator and also read by the border listener when a tap ends,
     * so it reflects the type of the latest anim call.
     */
    private String mTranslation = "translationY";
    /**
     * Tap animation from the latest single press, kept so clearAnimation can detach a listener
     * from it.
     */
    private AnimatorSet aheadSet;

    public void anim(KeyEvent event, int type, View imageView, View borderView) {
        // Any type other than the two X values, including unknown ones, animates translationY with
        // a factor of 1.
        boolean isX = (type == ANIM_TRAN_X || type == ANIM_TRAN_X_REVERS);
        mTranslation = isX ? "translationX" : "translationY";
        mFactor = (type == ANIM_TRAN_X_REVERS || type == ANIM_TRAN_Y_REVERS) ? -1 : 1;
        mImageView = new WeakReference(imageView);
        mBorderView = new WeakReference(borderView);

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            ++mPressCount;
            // The first down of a press does nothing; key repeats 2 through 29 each start a new 40
            // ms shake of the border.
            if(mPressCount > 1 && mPressCount < 30){
                AnimatorSet animatorSet = shakeAni(mTranslation);
                if(animatorSet != null){
                    animatorSet.start();
                }
            }
            // On the 30th down the border is shot back at once, so a later up with a count of 30
            // or more starts nothing.
            if(mPressCount == 30){
                AnimatorSet animatorSet = backAniShoot(mTranslation);
                if(animatorSet != null){
                    animatorSet.start();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // A count of 1 means the key was released without repeats, so this is a tap.
            if(mPressCount == 1){
                aheadSet = aheadAni(mTranslation);
                if(aheadSet != null){
                    aheadSet.start();
                    // Listeners attached after start still fire at its end, and each acts only if
                    // resetPressStatus has zeroed the count within the 120 ms tap.
                    aheadSet.addListener(mBackScaleAniListener);
                    aheadSet.addListener(mBackBorderAniListener);
                }
            } else if(mPressCount < 30) {
                Log.d(TAG, "mPressCount: "+mPressCount);
                AnimatorSet animatorSet = backAniShoot(mTranslation);
                if(animatorSet != null){
                    animatorSet.start();
                }
            }

        }

    }

    /**
     * Moves only the border: it jumps to 55, goes to 60 and comes back in two sequential 20 ms
     * steps, while the image view is checked but not animated.
     */
    private AnimatorSet shakeAni(String translation){
        if(mBorderView == null || mBorderView.get() == null)return null;
        if(mImageView == null || mImageView.get() == null)return null;

        ObjectAnimator animShakeBorderView = ObjectAnimator.ofFloat(mBorderView.get(), translation, 55f * mFactor, 60f* mFactor);
        animShakeBorderView.setDuration(20);


        ObjectAnimator animShakeBorderViewBack = ObjectAnimator.ofFloat(mBorderView.get(), translation, 60f* mFactor, 55f* mFactor);
        animShakeBorderViewBack.setDuration(20);

        AnimatorSet aheadAnimatorSet = new AnimatorSet();
        aheadAnimatorSet.play(animShakeBorderView).before(animShakeBorderViewBack);
        AnimatorSet wholePressAnimatorSet = new AnimatorSet();
        wholePressAnimatorSet.play(aheadAnimatorSet);

        return wholePressAnimatorSet;

    }

    /**
     * After a 50 ms delay, grows both views over 120 ms from 1.025 back to the 1.05 scale that
     * aheadAni starts from.
     */
    private AnimatorSet backScaleAni(){
        if(mBorderView == null || mBorderView.get() == null)return null;
        if(mImageView == null || mImageView.get() == null)return null;

        View mBorderV = mBorderView.get();
        View imageView = mImageView.get();

        ObjectAnimator backAnimImageViewX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.025f, 1.05f);
        ObjectAnimator backAnimImageViewY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.025f, 1.05f);

        ObjectAnimator backAnimBorderViewX = ObjectAnimator.ofFloat(mBorderV, "scaleX", 1.025f, 1.05f);
        ObjectAnimator backAnimBorderViewY = ObjectAnimator.ofFloat(mBorderV, "scaleY", 1.025f, 1.05f);

        AnimatorSet backAnimatorSet = new AnimatorSet();
        backAnimatorSet.setStartDelay(50);
        // A duration set on an AnimatorSet overrides the durations of its child animators.
        backAnimatorSet.setDuration(120);
        backAnimatorSet.setInterpolator(sBackCubicInterpolator);
        backAnimatorSet.playTogether(backAnimImageViewX, backAnimImageViewY, backAnimBorderViewX, backAnimBorderViewY);



        AnimatorSet wholeAnimatorSet = new AnimatorSet();
        wholeAnimatorSet.play(backAnimatorSet);
        return wholeAnimatorSet;
    }

    /**
     * Spring-back after a tap: after 50 ms the border travels from 55 past its rest to -7 over 120
     * ms, then settles at 0 in 60 ms, 230 ms in all. With a factor of -1 the overshoot goes to +7
     * instead.
     */
    private AnimatorSet backBorderAni(String translation){
        if(mBorderView == null || mBorderView.get() == null)return null;
        if(mImageView == null || mImageView.get() == null)return null;

        View mBorderV = mBorderView.get();

        ObjectAnimator backAnimBorderView = ObjectAnimator.ofFloat(mBorderV, translation, 55f* mFactor, -7f* mFactor);
        AnimatorSet backAnimatorSet = new AnimatorSet();
        backAnimatorSet.setStartDelay(50);
        backAnimatorSet.setDuration(120);
        backAnimatorSet.setInterpolator(sBackCubicInterpolator);
        backAnimatorSet.play(backAnimBorderView);

        ObjectAnimator returnAnimBorderView = ObjectAnimator.ofFloat(mBorderV, translation, -7f* mFactor, 0f);
        returnAnimBorderView.setDuration(60);


        AnimatorSet returnAnimatorSet = new AnimatorSet();
        returnAnimatorSet.play(returnAnimBorderView);

        AnimatorSet wholeAnimatorSet = new AnimatorSet();
        // The second step keeps its own 60 ms, because only backAnimatorSet carries the 120 ms
        // duration.
        wholeAnimatorSet.play(backAnimatorSet).before(returnAnimBorderView);


        return wholeAnimatorSet;
    }

    /**
     * Shoot-back after a hold: with no delay, both views grow from 1.025 to 1.05 while the border
     * goes from 55 to -17 over 120 ms, then the border returns to 0 in 30 ms.
     */
    private AnimatorSet backAniShoot(String translation){
        if(mBorderView == null || mBorderView.get() == null)return null;
        if(mImageView == null || mImageView.get() == null)return null;
        View mBorderV = mBorderView.get();
        View itemView = mImageView.get();

        ObjectAnimator backAnimItemViewX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.025f, 1.05f);
        ObjectAnimator backAnimItemViewY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.025f, 1.05f);

        ObjectAnimator backAnimBorderViewX = ObjectAnimator.ofFloat(mBorderV, "scaleX", 1.025f, 1.05f);
        ObjectAnimator backAnimBorderViewY = ObjectAnimator.ofFloat(mBorderV, "scaleY", 1.025f, 1.05f);


        ObjectAnimator backAnimBorderView = ObjectAnimator.ofFloat(mBorderV, translation, 55f* mFactor, -17f* mFactor);
        AnimatorSet backAnimatorSet = new AnimatorSet();
        backAnimatorSet.setDuration(120);
        backAnimatorSet.setInterpolator(sBackCubicInterpolator);
        backAnimatorSet.play(backAnimItemViewX).with(backAnimItemViewY).with(backAnimBorderView).with(backAnimBorderViewX).with(backAnimBorderViewY);

        ObjectAnimator returnAnimBorderView = ObjectAnimator.ofFloat(mBorderV, translation, -17f* mFactor, 0f);
        returnAnimBorderView.setDuration(30);


        AnimatorSet returnAnimatorSet = new AnimatorSet();
        returnAnimatorSet.play(returnAnimBorderView);

        AnimatorSet wholeAnimatorSet = new AnimatorSet();
        wholeAnimatorSet.play(backAnimatorSet).before(returnAnimatorSet);

        return wholeAnimatorSet;
    }

    /**
     * Tap motion: over 120 ms both views shrink from 1.05 to 1.025 while the border slides from 0
     * to 55 times mFactor, which are the values the spring-back animations start from.
     */
    private AnimatorSet aheadAni(String translation){
        if(mBorderView == null || mBorderView.get() == null)return null;
        if(mImageView == null || mImageView.get() == null)return null;
        View itemView = mImageView.get();
        View mBorderV = mBorderView.get();

        ObjectAnimator animItemViewX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.05f, 1.025f);
        ObjectAnimator animItemViewY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.05f, 1.025f);

        ObjectAnimator animBorderViewX = ObjectAnimator.ofFloat(mBorderV, "scaleX", 1.05f, 1.025f);
        ObjectAnimator animBorderViewY = ObjectAnimator.ofFloat(mBorderV, "scaleY", 1.05f, 1.025f);

        ObjectAnimator animBorderView = ObjectAnimator.ofFloat(mBorderV, translation, 0f, 55f* mFactor);

        AnimatorSet aheadAnimatorSet = new AnimatorSet();
        aheadAnimatorSet.setDuration(120);
        aheadAnimatorSet.setInterpolator(sAheadCubicInterpolator);
        aheadAnimatorSet.play(animItemViewX).with(animItemViewY).with(animBorderView).with(animBorderViewX).with(animBorderViewY);

        AnimatorSet wholeAnimatorSet = new AnimatorSet();
        wholeAnimatorSet.play(aheadAnimatorSet);
        return wholeAnimatorSet;
    }


    /**
     * Must be called before the tap animation ends for the spring-back to run, and before the next
     * press so that press counts from 1.
     */
    public void resetPressStatus(){
        mPressCount = 0;
    }

    /**
     * Detaches the scale listener from the latest tap animation, so the end of that tap no longer
     * grows the views; the border listener stays attached.
     */
    public void clearAnimation() {
        if(aheadSet != null && mBackScaleAniListener != null) {
            aheadSet.removeListener(mBackScaleAniListener);
        }
    }

    /**
     * Each listener reads mPressCount when the tap ends, not when it began.
     */
    private AnimatorListenerAdapter mBackScaleAniListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if(mPressCount == 0){
                Log.d(TAG, "mBackScaleAniListener: "+mPressCount);
                AnimatorSet animatorSet = backScaleAni();
                if(animatorSet != null){
                    animatorSet.start();
                }
            }
        }
    };

    private AnimatorListenerAdapter mBackBorderAniListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if(mPressCount == 0){
                Log.d(TAG, "mBackBorderAniListener: "+mPressCount);
                AnimatorSet animatorSet = backBorderAni(mTranslation);
                if(animatorSet != null){
                    animatorSet.start();
                }
            }

        }
    };

}
