/*
 * Draws a filled circle with a white check mark that is traced stroke by stroke over 500 ms once
 * startAnimator is called. The animator built in the constructor feeds a 0 to 1 fraction into
 * mAnimatorValue and invalidates on every frame. onDraw sizes the view on its first pass, builds
 * the check-mark path, and then draws only the leading fraction of that path's length. A width set
 * through setStrokeWidth reaches the paint only when startAnimator runs.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PaySdkFastPaySuccessView extends View {
    /**
     * Duration of the check-mark animation in milliseconds.
     */
    public static final int ANIMATOR_TIME = 500;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = PaySdkFastPaySuccessView.class.getSimpleName();
    /**
     * Side length in pixels used for both the circle and the path; -1 means not yet measured, and
     * the first onDraw replaces it with the view width, but never less than 80.
     */
    private int mRealSize = -1;
    private int mRightColor = Color.WHITE;
    private int mCircleColor = Color.parseColor("#00C29E");
    /**
     * Check-mark stroke width in pixels; startAnimator is the only place it is copied into
     * mRightPaint.
     */
    private float mStrokeWidth = 4;
    private Paint mRightPaint, mCirclePaint;
    private ValueAnimator mRightMarkValueAnimator;
    private PathMeasure mPathMeasure;
    private Path mDstPath;
    private float mPathLength;
    /**
     * Current animation fraction from 0 to 1; it stays 0 until the animator runs, so earlier draws
     * show the circle with no mark.
     */
    private float mAnimatorValue;

    public PaySdkFastPaySuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initMarkAnimator();
    }

    public PaySdkFastPaySuccessView(Context context) {
        this(context, null);
    }

    /**
     * 开启动画
     */
    public void startAnimator() {
        // When the patch proxy reports the call as supported, the method returns without running
        // its own body; the same check opens the other methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Because the width is applied here, a setStrokeWidth call made after start has no effect
        // until the next start.
        mRightPaint.setStrokeWidth(mStrokeWidth);
        mRightMarkValueAnimator.start();
    }

    /**
     * 设置画笔宽
     *
     * @param widthPx 画笔宽
     */
    public void setStrokeWidth(float widthPx) {
        mStrokeWidth = widthPx;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21404, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The path geometry depends on the laid-out width, so it is built on the first draw rather
        // than in the constructor, where getWidth still returns 0.
        if (mRealSize == -1) {
            mRealSize = getWidth() > 80 ? getWidth() : 80;
            initRightMarkPath();
        }
        // Skips drawing when the path was never built, for example when initRightMarkPath returned
        // early through the proxy.
        if (mDstPath == null) {
            return;
        }
        // Integer division is used: for a size of 101, the center is at (50, 50) and the radius is
        // 50.
        canvas.drawCircle(mRealSize / 2, mRealSize / 2, mRealSize / 2, mCirclePaint);
        mDstPath.reset();
        mDstPath.lineTo(0, 0);
        // Only the leading part of the mark is copied. At size 100 the strokes are about 20.6 px
        // and 41.2 px, about 61.8 in total, so a fraction of 0.5 stops about 10 px into the second
        // stroke.
        float stop = mPathLength * mAnimatorValue;
        // Passing true for startWithMoveTo makes the copied segment begin with a move, so no line
        // is drawn from the origin point added above.
        mPathMeasure.getSegment(0f, stop, mDstPath, true);
        canvas.drawPath(mDstPath, mRightPaint);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        boolean isRightMarkNeedCancel;
        // Cancelling a running animator stops its update callbacks, which would otherwise keep
        // invalidating a detached view.
        isRightMarkNeedCancel = mRightMarkValueAnimator != null && mRightMarkValueAnimator.isRunning();
        if (isRightMarkNeedCancel) {
            mRightMarkValueAnimator.cancel();
        }
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRightPaint.setStyle(Paint.Style.STROKE);
        mRightPaint.setStrokeJoin(Paint.Join.ROUND);
        mRightPaint.setColor(mRightColor);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mCircleColor);
    }

    private void initMarkAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Yields a fraction from 0 to 1 that onDraw multiplies by the path length.
        mRightMarkValueAnimator = ValueAnimator.ofFloat(0, 1f);
        mRightMarkValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21409, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each frame stores the eased fraction and requests a redraw; this is what
                // advances the visible mark.
                mAnimatorValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mRightMarkValueAnimator.setDuration(ANIMATOR_TIME);
        // The easing makes the mark draw slowly at both ends and fastest in the middle of the
        // stroke.
        mRightMarkValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * 初始化对勾路径
     */
    private void initRightMarkPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same width rule as onDraw: at least 80, so a view 60 px wide still uses 80.
        mRealSize = getWidth() > 80 ? getWidth() : 80;
        mDstPath = new Path();
        Path path = new Path();
        // Mark points are fractions of the size: start (0.3, 0.5), knee (0.43, 0.66), end (0.75,
        // 0.4); at size 100 these are (30, 50), (43, 66), (75, 40).
        path.moveTo((float) (mRealSize * 0.3), (float) (mRealSize * 0.5));
        path.lineTo((float) (mRealSize * 0.43), (float) (mRealSize * 0.66));
        path.lineTo((float) (mRealSize * 0.75), (float) (mRealSize * 0.4));
        mPathMeasure = new PathMeasure();
        // Setting forceClosed to false keeps the path open, so the measured length covers only the
        // two strokes and not a closing edge.
        mPathMeasure.setPath(path, false);
        mPathLength = mPathMeasure.getLength();
    }
}
