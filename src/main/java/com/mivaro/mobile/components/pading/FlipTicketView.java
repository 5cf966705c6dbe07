/*
 * Flips between two child views in two stages: flip() starts an "in" rotation on the face that is
 * showing, and when that half ends the view swaps which child is visible and starts the matching
 * "out" rotation on the other child. The four Rotate3dAnimation halves are built in onSizeChanged
 * around the view's centre, dropped on detach and rebuilt on attach. The onAnima flag is raised
 * when an in-half starts and lowered when an out-half ends, so flip() ignores calls for the whole
 * turn, and OnFlipListener hears onFlipStart and onFlipEnd at those two points. init(front, back)
 * must name both children first.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @功能描述：3D机票翻转view
 */
public class FlipTicketView extends FrameLayout implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mFrontView;
    private View mBackView;

    /**
     * In halves run from 0 to ±90 on the face being hidden and report to this view, and out halves
     * run from ±90 back to 0 on the face being shown and report to mAnimationListener; all four
     * are null until onSizeChanged runs and again after detach.
     */
    private Rotate3dAnimation mRightInAnim;
    private Rotate3dAnimation mRightOutAnim;
    private Rotate3dAnimation mLeftInAnim;
    private Rotate3dAnimation mLeftOutAnim;

    private OnFlipListener mFlipListener;

    private boolean onAnima;

    /**
     * Listens only to the out halves, so its end marks the end of a whole flip. It is kept apart
     * from this view's own listener so the end of an out-half does not start another swap.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onAnimationStart(Animation animation) {

        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationEnd(Animation animation) {
            // When the PatchProxy call reports isSupported, a redirected body has already run and
            // the rest is skipped; the same guard opens most methods in these files.
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1436, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                return;
            }
            onAnima = false;
            if (mFlipListener != null) {
                mFlipListener.onFlipEnd(FlipTicketView.this);
            }
        }

    };

    public FlipTicketView(Context context) {
        super(context);
    }

    public FlipTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FlipTicketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Both ids must resolve through findViewById on this layout. The front starts visible and the
     * back gone, so isFront is true after this call.
     */
    public void init(int front, int back) {
        if (PatchProxy.proxy(new Object[]{front, back}, this, changeQuickRedirect, false, 1428, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mFrontView = findViewById(front);
        mFrontView.setVisibility(View.VISIBLE);

        mBackView = findViewById(back);
        mBackView.setVisibility(View.GONE);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 1429, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Halving by shift gives the pivot, e.g. a 1080 x 600 view turns about (540, 300); the
        // halves are rebuilt on every size change so the pivot follows the size.
        int centerX = w >> 1;
        int centerY = h >> 1;

        mLeftInAnim = new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);
        mRightInAnim = new Rotate3dAnimation(0, -90, centerX, centerY, 310.0f, true);
        // Only the in halves report to this view, so its onAnimationEnd fires once per flip,
        // between the two halves.
        mLeftInAnim.setAnimationListener(this);
        mRightInAnim.setAnimationListener(this);

        mLeftOutAnim = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
        mRightOutAnim = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
        mLeftOutAnim.setInterpolator(new DecelerateInterpolator());
        mLeftOutAnim.setAnimationListener(mAnimationListener);
        mRightOutAnim.setInterpolator(new DecelerateInterpolator());
        mRightOutAnim.setAnimationListener(mAnimationListener);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();

        // Running rotations are cleared before the halves are dropped. The null mLeftOutAnim is
        // what onAttachedToWindow checks.
        if (mFrontView != null)
            mFrontView.clearAnimation();

        if (mBackView != null)
            mBackView.clearAnimation();

        mLeftInAnim = null;
        mRightInAnim = null;
        mLeftOutAnim = null;
        mRightOutAnim = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the halves released on detach when the size will not change again.
        if (mLeftOutAnim == null && getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    /**
     * 翻转view
     */
    public void flip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (onAnima || mFrontView == null || mBackView == null) {
            return;
        }

        // From the front, the front turns 0 to -90 and the back then comes in from 90. From the
        // back, the back turns 0 to 90 and the front then comes in from -90.
        if (isFront()) {
            mFrontView.startAnimation(mRightInAnim);
        } else {
            mBackView.startAnimation(mLeftInAnim);
        }

    }

    public boolean onFlip() {
        return onAnima;
    }

    /**
     * 直接显示view
     *
     * @param isFirst
     */
    public void showView(boolean isFirst) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1432, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFrontView == null || mBackView == null) {
            return;
        }

        // Running rotations are cleared so the face is shown flat. Visibility changes only when
        // the requested face is not already showing, so repeating a call changes nothing.
        mFrontView.clearAnimation();
        mBackView.clearAnimation();

        if (isFirst && !isFront()) {// 显示正面
            mFrontView.setVisibility(View.VISIBLE);
            mBackView.setVisibility(View.GONE);
        } else if (!isFirst && isFront()) { // 显示反面
            mFrontView.setVisibility(View.GONE);
            mBackView.setVisibility(View.VISIBLE);
        }

    }

    public boolean isFront() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1433, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mFrontView == null || mBackView == null) {
            return true;
        }
        return mFrontView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1435, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // isFront still reports the starting face here because visibility is swapped only inside
        // these branches.
        if (isFront()) {
            mFrontView.setVisibility(View.GONE);
            mBackView.setVisibility(View.VISIBLE);
            mBackView.startAnimation(mLeftOutAnim);
        } else {
            mBackView.setVisibility(View.GONE);
            mFrontView.setVisibility(View.VISIBLE);
            mFrontView.startAnimation(mRightOutAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1434, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the in halves reach this callback, so onFlipStart is sent once per flip.
        onAnima = true;
        if (mFlipListener != null) {
            mFlipListener.onFlipStart(FlipTicketView.this);
        }
    }

    public interface OnFlipListener {
        void onFlipStart(FlipTicketView view);

        void onFlipEnd(FlipTicketView view);
    }

    public void setOnFlipListener(OnFlipListener l) {
        mFlipListener = l;
    }
}
