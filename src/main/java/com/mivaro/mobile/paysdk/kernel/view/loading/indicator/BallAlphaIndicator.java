/*
 * Draws three evenly spaced circles in a row and fades each between full alpha and 78, so the
 * bright ball sweeps left to right. The constructor builds one ValueAnimator per ball.
 * onCreateAnimators sets duration and looping on them. Each update writes the shared alphas array
 * and calls invalidateSelf, and draw paints each ball with its stored alpha. setDurationTime and
 * setDefaultAnimators only take effect if called before onCreateAnimators.
 */
package com.mivaro.mobile.paysdk.kernel.view.loading.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class BallAlphaIndicator extends Indicator implements Animatable {
    public static ChangeQuickRedirect changeQuickRedirect;
    float circleSpace;
    int durationTime = 600;
    int[] alphas = {ALPHA, ALPHA, ALPHA};
    public static final int ALPHA = 255;

    private ArrayList<ValueAnimator> defaultAnimators = new ArrayList<>();

    public BallAlphaIndicator() {
        // ofInt spreads the three values over the cycle, so ball 0 peaks at the start, ball 1
        // halfway and ball 2 at the end.
        defaultAnimators.add(ValueAnimator.ofInt(ALPHA, 78, 78));
        defaultAnimators.add(ValueAnimator.ofInt(78, ALPHA, 78));
        defaultAnimators.add(ValueAnimator.ofInt(78, 78, ALPHA));
    }

    public void setCircleSpace(float circleSpace) {
        this.circleSpace = circleSpace;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    /**
     * Copies into the existing list. onCreateAnimators reads entries 0 to 2, so at least three are
     * needed.
     */
    public void setDefaultAnimators(ArrayList<ValueAnimator> defaultAnimators) {
        if (PatchProxy.proxy(new Object[]{defaultAnimators}, this, changeQuickRedirect, false, 19099, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.defaultAnimators.clear();
        this.defaultAnimators.addAll(defaultAnimators);
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19100, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            executeValueAnimator(defaultAnimators.get(i), i);
            animators.add(defaultAnimators.get(i));
        }
        return animators;
    }

    private void executeValueAnimator(ValueAnimator valueAnimator, final int index) {
        if (PatchProxy.proxy(new Object[]{valueAnimator, new Integer(index)}, this, changeQuickRedirect, false, 19101, new Class[]{ValueAnimator.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        valueAnimator.setDuration(durationTime);
        // -1 equals ValueAnimator.INFINITE, so the cycle repeats until stopped.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 19103, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // index ties animator i to ball i, and invalidateSelf asks the drawable's callback
                // to redraw.
                alphas[index] = (int) animation.getAnimatedValue();
                invalidateSelf();
            }
        });

    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 19102, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Six radii plus two gaps fill the width. Example: width 100 and circleSpace 5 give radius
        // 15 and translateX 15, so centers sit at 15, 50 and 85 and the circles span 0 to 100.
        float circleRadius = (getWidth() - circleSpace * 2) / 6;
        float translateX = getWidth() / 2 - (circleRadius * 2 + circleSpace);
        float translateY = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            // save and restore undo each translate, so every offset is measured from the unshifted
            // canvas.
            canvas.save();
            float translateXTemp = translateX + circleRadius * 2 * i + circleSpace * i;
            canvas.translate(translateXTemp, translateY);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, circleRadius, paint);
            canvas.restore();
        }

    }
}
