/*
 * Turns D-pad up and down presses into smooth vertical scrolls of a fixed distance, all driven by
 * one ValueAnimator built in init. dispatchKeyEvent decides for each press whether to pass it on,
 * swallow it, or give the animator a fresh update listener for the direction and start it. Each
 * method first asks PatchProxy whether a patch set in changeQuickRedirect supplies the result, and
 * runs its own body only when none does.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

public class MyWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in init, which every constructor calls; dispatchKeyEvent relies on it being
     * non-null.
     */
    private ValueAnimator mAnimator;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 26889, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyDown(keyCode, event);

    }

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners read only the animated fraction, so the 1 to 100 range does not affect
        // distance; the linear interpolator keeps the speed even over 400 ms.
        mAnimator = ValueAnimator.ofInt(1, 100);
        mAnimator.setDuration(400);
        mAnimator.setInterpolator(new LinearInterpolator());
    }

    private boolean isBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26887, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the scaled content height equals the visible bottom edge, that is, when
        // the view is scrolled exactly to the end.
        return getContentHeight() * getScale() == (getHeight() + getScrollY());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26888, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        int kc = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Within 10 px of the top an up press is returned unhandled, so the view does not
            // consume it.
            if (getScrollY() < 10 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                return false;
            }
            if (kc == KeyEvent.KEYCODE_DPAD_LEFT || kc == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return false;
            }

            // While a scroll is still animating, further up/down presses are swallowed so they do
            // not stack.
            if (mAnimator.isRunning() && (kc == KeyEvent.KEYCODE_DPAD_UP || kc == KeyEvent.KEYCODE_DPAD_DOWN)) {
                return true;
            }
            final int totalMovedY = (int) this.getResources().getDimension(R.dimen.public_space_70px);
            if (kc == KeyEvent.KEYCODE_DPAD_UP) {
                // Clearing first stops a listener from an earlier press, possibly for the other
                // direction, from also scrolling during this run.
                mAnimator.removeAllUpdateListeners();
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private int mMoved = 0;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 26890, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        float animatedfraction = animation.getAnimatedFraction();
                        // Each frame scrolls only the difference from what this listener, new for
                        // every press, has already moved: with 70 px, fraction 0.5 gives target
                        // 35, and if 20 was moved the view scrolls 15 more, upward by the negated
                        // sign; at fraction 1 the total is exactly 70.
                        int target = (int) (totalMovedY * animatedfraction);
                        scrollBy(0, -(target - mMoved));
                        mMoved = target;
                    }
                });
                mAnimator.start();
                return true;
            } else if (kc == KeyEvent.KEYCODE_DPAD_DOWN) {
                mAnimator.removeAllUpdateListeners();
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private int mMoved = 0;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 26891, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        float animatedfraction = animation.getAnimatedFraction();
                        int target = (int) (totalMovedY * animatedfraction);
                        // Same stepping as the up listener, with a positive delta that scrolls
                        // down.
                        scrollBy(0, target - mMoved);
                        mMoved = target;
                    }
                });
                mAnimator.start();
                return true;
            }
        }
        // Key releases and other keys reach normal WebView handling.
        return super.dispatchKeyEvent(event);
    }
}
