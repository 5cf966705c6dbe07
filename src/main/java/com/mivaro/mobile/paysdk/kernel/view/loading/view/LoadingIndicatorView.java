/*
 * Hosts an Indicator drawable inside a View, draws it in the content area inside the padding, and
 * ties its animation to the view's visibility and window attachment. setIndicator makes this view
 * the drawable's callback, so its redraw requests come back through invalidateDrawable.
 * startAnimation only sets mShouldStartAnimationDrawable, and the real start happens in onDraw on
 * the next drawn frame. stopAnimation stops the indicator at once. Visibility changes, attach and
 * detach all go through these two methods.
 */
package com.mivaro.mobile.paysdk.kernel.view.loading.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.view.loading.indicator.Indicator;

public class LoadingIndicatorView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pending-start flag. It is set when an animatable indicator should begin, and cleared in
     * onDraw once start has been called, or by stopAnimation.
     */
    private boolean mShouldStartAnimationDrawable;

    private Indicator mIndicator;
    private static final String TAG = "LoadingIndicatorView";

    public LoadingIndicatorView(Context context) {
        super(context);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable getIndicator() {
        return mIndicator;
    }

    public void setIndicator(Indicator d) {
        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 19117, new Class[]{Indicator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing the indicator that is already set does nothing, so it is not stopped and
        // restarted.
        if (mIndicator != d) {
            // Detach the old indicator so its invalidations no longer reach this view, and remove
            // any runnables it scheduled through this view.
            if (mIndicator != null) {
                mIndicator.stop();
                mIndicator.setCallback(null);
                unscheduleDrawable(mIndicator);
            }

            mIndicator = d;

            if (d != null) {
                d.setCallback(this);
                // Size the new drawable from the current view size, since onSizeChanged does not
                // fire again while the size stays the same.
                updateDrawableBounds(getWidth(), getHeight());
                startAnimation();
            }

            postInvalidate();
        }
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (PatchProxy.proxy(new Object[]{dr}, this, changeQuickRedirect, false, 19118, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (verifyDrawable(dr)) {
            final Rect dirty = dr.getBounds();
            // Drawable bounds are relative to the content area, so they are shifted by padding and
            // scroll into view coordinates. Example: bounds (0,0,100,40), padding left 8 and top
            // 4, and no scroll invalidate (8,4,108,44).
            final int scrollX = getScrollX() + getPaddingLeft();
            final int scrollY = getScrollY() + getPaddingTop();

            invalidate(dirty.left + scrollX, dirty.top + scrollY,
                    dirty.right + scrollX, dirty.bottom + scrollY);
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{who}, this, changeQuickRedirect, false, 19119, new Class[]{Drawable.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Claiming the indicator here lets invalidateDrawable and drawable scheduling accept it.
        return who == mIndicator || super.verifyDrawable(who);
    }

    void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A hidden view queues no start. The flag is set later when visibility returns through
        // setVisibility or onVisibilityChanged.
        if (getVisibility() != VISIBLE) {
            return;
        }

        if (mIndicator instanceof Animatable) {
            mShouldStartAnimationDrawable = true;
        }
        postInvalidate();
    }

    void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-animatable indicator is not stopped, but the view still redraws.
        if (mIndicator instanceof Animatable) {
            mIndicator.stop();
            mShouldStartAnimationDrawable = false;
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 19122, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (mIndicator != null) {
            // Translate canvas to start drawing from top left corner of our content area.
            final int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            mIndicator.draw(canvas);
            canvas.restoreToCount(saveCount);
            // Starting here, after the indicator has been drawn once with its bounds set, is the
            // only place the pending flag turns into a real start.
            if (mShouldStartAnimationDrawable) {
                if (mIndicator instanceof Animatable) {
                    ((Animatable) mIndicator).start();
                    mShouldStartAnimationDrawable = false;
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 19123, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        updateDrawableBounds(w, h);
    }

    private void updateDrawableBounds(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 19124, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Bounds cover the content area inside the padding.
        int right = w - (getPaddingRight() + getPaddingLeft());
        int bottom = h - (getPaddingTop() + getPaddingBottom());
        int top = 0;
        int left = 0;

        if (mIndicator != null) {
            mIndicator.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setVisibility(int v) {
        if (PatchProxy.proxy(new Object[]{new Integer(v)}, this, changeQuickRedirect, false, 19125, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a real change reaches the super call and the start or stop.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                stopAnimation();
            } else {
                startAnimation();
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 19126, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This also fires when an ancestor's visibility changes, so hiding a parent stops the
        // indicator too.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimation();
        } else {
            startAnimation();
        }
        LogUtils.d(TAG, "onVisibilityChanged");
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        startAnimation();
        LogUtils.d(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stop before detaching so the looping animators do not keep invalidating a view that has
        // left the window.
        stopAnimation();
        super.onDetachedFromWindow();
        LogUtils.d(TAG, "onDetachedFromWindow");
    }
}
