/*
 * A TvRecyclerView for a parameter list that replaces D-pad up and down with its own fixed-step
 * scrolling. Each up or down key press starts a 400 ms linear animation that scrolls by
 * public_space_70px. Presses that arrive while an animation runs are swallowed, so steps never
 * overlap. Left and right, and up while the list is at its top, are returned as unhandled, so the
 * key falls through to the views above this one.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;

public class CmmdtyParamsRecyclerView extends TvRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One animator serves both directions; its update listener is replaced on each key press.
     */
    private ValueAnimator mAnimator;

    public CmmdtyParamsRecyclerView(Context context) {
        super(context);
        init();
    }

    public CmmdtyParamsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CmmdtyParamsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,26846,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The 1 to 100 values are never read; the listeners use only the animated fraction.
        mAnimator = ValueAnimator.ofInt(1,100);
        mAnimator.setDuration(400);
        mAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,26847,new Class[]{KeyEvent.class},Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean)result.result).booleanValue();
        }
        int keyCode = event.getKeyCode();
        // Only key-down events are handled here; key-up and other actions go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //当滑动到最上面时不拦截
            if (computeVerticalScrollOffset() < 10 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return false;
            }
            // A press during a running step is dropped, not queued.
            if (mAnimator.isRunning()) {
                return true;
            }
            // Distance scrolled by one key press.
            final int totalMovedY = (int) getResources().getDimension(R.dimen.public_space_70px);
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Removing the old listener means only one listener drives the scroll; the new
                // listener starts with movedY at 0.
                mAnimator.removeAllUpdateListeners();
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Pixels already scrolled in this step, kept per listener so each press starts
                    // from zero.
                    private int movedY;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,26848,new Class[]{ValueAnimator.class},Void.TYPE).isSupported){
                            return;
                        }
                        float animatedFraction = animation.getAnimatedFraction();
                        // Each frame scrolls by the change of totalMovedY times the fraction since
                        // the last frame. For example, frames at 0.25, 0.5, 0.75 and 1.0 with 70 px
                        // move 17 + 18 + 17 + 18 = 70 px in total.
                        int nowMovedY = (int) ((totalMovedY) * animatedFraction);
                        // Negative dy scrolls toward the top of the list.
                        scrollBy(0, -(nowMovedY - movedY));
                        movedY = nowMovedY;
                    }
                });
                mAnimator.start();

                // Returning true consumes the key, so super.dispatchKeyEvent is not reached and
                // does not also act on it.
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                mAnimator.removeAllUpdateListeners();
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private int movedY;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,26849,new Class[]{ValueAnimator.class},Void.TYPE).isSupported){
                            return;
                        }
                        float animatedFraction = animation.getAnimatedFraction();
                        int nowMovedY = (int) ((totalMovedY) * animatedFraction);
                        // Mirrors the up branch with a positive dy, scrolling toward the end of
                        // the list.
                        scrollBy(0, nowMovedY - movedY);
                        movedY = nowMovedY;
                    }
                });
                mAnimator.start();
                return true;
            }

        }
        // Reached by key-up events and by keys other than the four D-pad directions.
        return super.dispatchKeyEvent(event);
    }
}
