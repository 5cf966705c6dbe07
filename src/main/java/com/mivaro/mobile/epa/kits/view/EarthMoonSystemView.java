/*
 * Draws a segmented ring progress indicator: an outer "earth" ring split into maxSplitNumber arcs
 * with small gaps between them, a thin "orbit" arc around it split into a filled part and an
 * unfilled part, and a "moon" dot where the two parts meet. The constructor reads XML attributes,
 * and initView turns them into paints and the arc layout. onMeasure sizes the view once and calls
 * calculate to fit the radii, and onDraw turns progress into a count of lit segments. Progress is
 * set directly through two setters or animated by starAnim on a worker thread, and the volatile
 * isAniming flag makes the setters ignore calls while an animation runs. Most methods first ask
 * the Robust PatchProxy whether a patch handles the call, and if it does they return at once, with
 * the patch's result where there is one.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.R;

/**
 * 地月系统进度环View
 */
public class EarthMoonSystemView extends View {
    private static final String TAG = EarthMoonSystemView.class.getSimpleName();
    /**
     * 90度
     */
    private static final int ANGLE_NINETY = 90;
    /**
     * 180度
     */
    private static final int ANGLE_SEMICIRCLE = 180;
    /**
     * 270度
     */
    private static final int ANGLE_TWO_HUNDRED_AND_SEVENTY = 270;
    /**
     * 360度
     */
    private static final int ANGLE_CIRCLE = 360;
    /**
     * 0度
     */
    private static final int ANGLE_ZERO = 0;
    /**
     * Scale of progress values: onDraw and setMaxProgress divide by it, so progress and
     * maxProgress are on a 0–100 scale. It is also the default segment count.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * 默认进度背景颜色
     */
    private static final int DEFAULT_PROGRESS_BG_COLOR = 0xFFFED066;
    /**
     * 默认背景颜色
     */
    private static final int DEFAULT_BG_COLOR = 0xFF5DCBF0;
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, including the one inside
     * the runnable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 轨道半径
     */
    private float orbitRadius;
    /**
     * 轨道粗细
     */
    private float orbitThickness;
    /**
     * 月球半径
     */
    private float moonRadius;
    /**
     * 地球半径
     */
    private float earthRadius;
    /**
     * 地球粗细
     */
    private float earthSurfaceThickness;
    /**
     * 进度环圆心X
     */
    private float centerX;
    /**
     * 进度环圆心Y
     */
    private float centerY;
    /**
     * Bounding square of the orbit circle, built by calculate from the centre and orbitRadius; it
     * stays null until the first measure pass that has a size.
     */
    private RectF orbitOval;
    private RectF earthOval;
    /**
     * The paints are shared across draw calls, so onDraw resets a paint's colour before each arc
     * instead of keeping one paint per colour.
     */
    private Paint orbitPaint;
    private Paint earthPaint;
    private Paint moonPaint;
    /**
     * 进度环背景颜色
     */
    private int orbitBgColor;
    /**
     * 进度环已完成背景颜色
     */
    private int orbitProgressBgColor;
    /**
     * 地球背景颜色
     */
    private int earthSurfaceBgColor;
    /**
     * 地球已完成背景颜色
     */
    private int earthSurfaceProgressBgColor;
    /**
     * 月亮背景颜色
     */
    private int moonBgColor;
    /**
     * Total sweep of the ring in degrees, from 0 to 360; setMaxAngle centres the sweep on the top
     * of the view.
     */
    private int maxAngle;
    /**
     * Number of earth segments; partitionAngle is derived from it and from maxAngle.
     */
    private int maxSplitNumber;
    /**
     * Written by the animation thread and by the setters, and read by onDraw on the UI thread,
     * hence volatile.
     */
    private volatile float progress = 0;
    /**
     * 最大进度
     */
    private float maxProgress;
    /**
     * 最大进度的格子数
     */
    private int maxProgressPart;
    /**
     * 进度环的宽度
     */
    private int viewWidth;
    /**
     * 进度环的高度
     */
    private int viewHeight;
    /**
     * 动画时间
     */
    private int animTime;
    /**
     * 开始角度
     */
    private float startAngle;
    /**
     * 结束角度
     */
    private float endAngle;
    /**
     * 每个分割的角度数
     */
    private float partitionAngle;
    /**
     * 分割线角度，分割线留白角度
     */
    private float splitLineAngle;
    /**
     * 每个分格动画的时间ms
     */
    private int partAnimTime;
    /**
     * 标记是否正在动画中
     */
    private volatile boolean isAniming;
    OnProgressScore onProgressScore;

    /**
     * 设置进度字段
     */
    public interface OnProgressScore {
        /**
         * 设置进度字段
         *
         * @param score
         */
        void setProgressScore(float score);
    }

    public EarthMoonSystemView(Context context) {
        this(context, null);
    }

    public EarthMoonSystemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarthMoonSystemView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EpaKitEarthMoonSystem);
        // Both diameters default to 0, which calculate treats as "fit to the view". Halving in
        // float keeps the half pixel of an odd diameter, so 15 gives 7.5.
        int earthDiameter = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_earthDiameter, 0);
        earthRadius = (float) earthDiameter / 2;
        int orbitDiameter = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_orbitDiameter, 0);
        orbitRadius = (float) orbitDiameter / 2;
        int moonDiameter = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_moonDiameter, getDpValue(6));
        moonRadius = (float) moonDiameter / 2;
        earthSurfaceThickness = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceThickness, getDpValue(20));
        // This default is 2 raw pixels, unlike the moon and earth defaults, which go through
        // getDpValue.
        orbitThickness = typedArray.getDimensionPixelOffset(R.styleable.EpaKitEarthMoonSystem_epakit_orbitThickness, 2);
        earthSurfaceBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor, DEFAULT_BG_COLOR);
        earthSurfaceProgressBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor, DEFAULT_PROGRESS_BG_COLOR);
        orbitBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_orbitBgColor, DEFAULT_BG_COLOR);
        orbitProgressBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_orbitProgressBgColor, DEFAULT_PROGRESS_BG_COLOR);
        moonBgColor = typedArray.getColor(R.styleable.EpaKitEarthMoonSystem_epakit_moonBgColor, DEFAULT_PROGRESS_BG_COLOR);
        maxAngle = typedArray.getInteger(R.styleable.EpaKitEarthMoonSystem_epakit_maxAngle, ANGLE_CIRCLE);
        maxSplitNumber = typedArray.getInteger(R.styleable.EpaKitEarthMoonSystem_epakit_maxSplitNumber, MAX_PROGRESS);
        splitLineAngle = typedArray.getFloat(R.styleable.EpaKitEarthMoonSystem_epakit_splitLineAngle, 0.3f);
        // initView must run after the colours, thickness, angle and split values are read, because
        // it copies them into paints and derives the arc layout from them.
        initView();
        typedArray.recycle();
    }

    private int getDpValue(int dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 12925, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Converts dp to pixels using the screen density and truncates toward zero, so 6dp at
        // density 2.75 gives 16.5, returned as 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public void setMaxAngle(int angle) {
        // Out-of-range angles fall back to a full circle instead of the nearest bound, so both -10
        // and 400 become 360.
        if (angle < 0 || angle > ANGLE_CIRCLE) {
            maxAngle = ANGLE_CIRCLE;
        } else {
            maxAngle = angle;
        }
        // The sweep is centred on -90°, which is 12 o'clock in Canvas coordinates, where angles
        // grow clockwise from 3 o'clock. A sweep of 360 runs from -270 to 90, so the joint falls
        // at 6 o'clock; a sweep of 240 runs from -210 to 30.
        startAngle = -ANGLE_NINETY - (float) maxAngle / 2;
        endAngle = -ANGLE_NINETY + (float) maxAngle / 2;
    }

    public void setMaxSplitNumber(int number) {
        maxSplitNumber = number;
        // Shares maxAngle among number segments and number-1 gaps, so segments plus gaps fill the
        // sweep exactly: 360° with 100 segments and 0.3° gaps gives (360 - 29.7) / 100 = 3.303°.
        // It reads the current maxAngle and splitLineAngle, so call it again after changing the
        // angle; number must be positive.
        partitionAngle = (maxAngle - (number - 1) * splitLineAngle) / number;
    }

    public void setMaxProgress(float maxProg) {
        if (PatchProxy.proxy(new Object[]{new Float(maxProg)}, this, changeQuickRedirect, false, 12926, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        maxProgress = maxProg;
        // Converts the maximum from the 0–100 scale into a segment count: 75 with 100 segments
        // gives 75, and 37 with 20 segments gives round(7.4) = 7. The runnable uses this count for
        // its step size.
        maxProgressPart = Math.round(maxProg / MAX_PROGRESS * maxSplitNumber);
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //外环画笔
        earthPaint = new Paint();
        earthPaint.setColor(earthSurfaceBgColor);
        earthPaint.setStyle(Paint.Style.STROKE);
        earthPaint.setStrokeWidth(earthSurfaceThickness);
        earthPaint.setAntiAlias(true);
        //轨道画笔
        orbitPaint = new Paint();
        orbitPaint.setColor(orbitBgColor);
        orbitPaint.setStyle(Paint.Style.STROKE);
        orbitPaint.setStrokeWidth(orbitThickness);
        orbitPaint.setAntiAlias(true);
        //月球画笔
        moonPaint = new Paint();
        moonPaint.setColor(moonBgColor);
        moonPaint.setStyle(Paint.Style.FILL);
        moonPaint.setStrokeWidth(1);
        moonPaint.setAntiAlias(true);
        // Order matters: setMaxSplitNumber reads the maxAngle that setMaxAngle has just
        // normalised.
        setMaxAngle(maxAngle);
        setMaxSplitNumber(maxSplitNumber);
        // Default per-step time. starAnim treats any shorter total time as "no animation", and the
        // runnable overwrites this value.
        partAnimTime = 200;
    }

    /**
     * Also moves the threshold below which starAnim skips the animation.
     */
    public void setPartAnimTime(int partAnimTime) {
        this.partAnimTime = partAnimTime;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12928, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Geometry is worked out only on the first pass that yields a size, so later measure
        // passes with a new size keep the old centre and radii.
        if (viewWidth == 0 || viewHeight == 0) {
            // Explicit pixel sizes from the layout params win over the measured size; only
            // MATCH_PARENT and WRAP_CONTENT fall back to the measured values.
            viewWidth = getLayoutParams().width;
            viewHeight = getLayoutParams().height;
            if (viewWidth == ViewGroup.LayoutParams.MATCH_PARENT || viewWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                viewWidth = getMeasuredWidth();
            }
            if (viewHeight == ViewGroup.LayoutParams.MATCH_PARENT || viewHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                viewHeight = getMeasuredHeight();
            }
            calculate();
        }
    }

    /**
     * 测量计算View的宽度
     */
    private int measureWidth(int measureSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 12929, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;

            case MeasureSpec.AT_MOST:
                // Wraps the orbit plus the moon on both sides. The cast truncates the sum before
                // doubling, so an orbit of 50.5 and a moon of 3 give 53 * 2 + 1 = 107, capped by
                // the parent's limit. With the orbit diameter left at 0, this covers only the
                // moon.
                result = (int) (orbitRadius + moonRadius) * 2 + 1;
                result = Math.min(result, specSize);
                break;

            case MeasureSpec.UNSPECIFIED:
                result = (int) (orbitRadius + moonRadius) * 2 + 1;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 测量计算View的高度
     */
    private int measureHeight(int measureSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 12930, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;

            case MeasureSpec.AT_MOST:
                // Same rule as for the width, so wrap_content in both directions yields a square.
                result = (int) (orbitRadius + moonRadius) * 2 + 1;
                result = Math.min(result, specSize);
                break;

            case MeasureSpec.UNSPECIFIED:
                result = (int) (orbitRadius + moonRadius) * 2 + 1;
                break;

            default:
                break;
        }
        return result;
    }

    private void calculate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //圆心（进度环）
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        //小半径
        float minRadius = centerX;
        if (centerX > centerY) {
            minRadius = centerY;
        }
        //轨道半径
        if (orbitRadius <= 0f || orbitRadius > minRadius - moonRadius) {
            orbitRadius = minRadius - moonRadius;
        }
        orbitOval = new RectF(centerX - orbitRadius, centerY - orbitRadius,
                centerX + orbitRadius, centerY + orbitRadius);
        //地球半径
        if (earthRadius <= 0f || earthRadius > orbitRadius - moonRadius - earthSurfaceThickness) {
            earthRadius = orbitRadius - moonRadius - earthSurfaceThickness;
        }
        earthOval = new RectF(centerX - earthRadius, centerY - earthRadius,
                centerX + earthRadius, centerY + earthRadius);

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12932, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Converts the 0–100 progress into a rounded count of lit segments: 37.4 with 100 segments
        // lights 37, and with 20 segments lights round(7.48) = 7.
        int progressNum = Math.round(progress / MAX_PROGRESS * maxSplitNumber);
        float tempStartAngle = startAngle;
        for (int i = 0; i < maxSplitNumber; i++) {
            // The paint is shared, so its colour is reset on every pass before the lit check.
            earthPaint.setColor(earthSurfaceBgColor);
            if (i < progressNum) {
                earthPaint.setColor(earthSurfaceProgressBgColor);
            }
            canvas.drawArc(earthOval, tempStartAngle, partitionAngle, false, earthPaint);
            // Each segment starts one gap past the end of the previous one, so the arcs and gaps
            // together cover exactly maxAngle from startAngle.
            tempStartAngle = tempStartAngle + partitionAngle + splitLineAngle;
        }
        float progressAngle;
        // With nothing lit or everything lit, the orbit is a single arc in one colour; negative
        // counts land in this first case.
        if (progressNum <= 0) {
            progressAngle = 0;
            orbitPaint.setColor(orbitBgColor);
            canvas.drawArc(orbitOval, startAngle, this.maxAngle, false, orbitPaint);
        } else if (progressNum >= maxSplitNumber) {
            progressAngle = this.maxAngle;
            orbitPaint.setColor(orbitProgressBgColor);
            canvas.drawArc(orbitOval, startAngle, this.maxAngle, false, orbitPaint);
        } else {
            //获取进度角度
            progressAngle = progressNum * (partitionAngle + splitLineAngle) - splitLineAngle;
            //画进度颜色值，和画背景颜色值
            orbitPaint.setColor(orbitProgressBgColor);
            canvas.drawArc(orbitOval, startAngle, progressAngle, false, orbitPaint);
            orbitPaint.setColor(orbitBgColor);
            // The remainder starts where the progress arc ends, so the two arcs together span
            // maxAngle.
            canvas.drawArc(orbitOval, startAngle + progressAngle, this.maxAngle - progressAngle, false, orbitPaint);
        }

        // The moon sits on the orbit at the end of the progress arc, measured in Canvas degrees.
        float radianAngle = startAngle + progressAngle;
        float moonX, moonY;
        // Each of the four branches reduces to x = centerX + r·cos(a), y = centerY + r·sin(a) for
        // the Canvas angle a; they differ only in how a is folded into 0–90° first. For example, a
        // start of -270 plus 133.011 gives -136.989, which the second branch handles as 43.011°,
        // placing the moon near (centerX - 0.731r, centerY - 0.682r), at the upper left.
        if (radianAngle <= (float) ANGLE_ZERO && radianAngle > -ANGLE_NINETY) {
            //终点坐标
            float angle = ANGLE_ZERO - radianAngle;
            double hudu = angle / ANGLE_SEMICIRCLE * Math.PI;//角度值转换成弧度值
            moonX = centerX + (float) (orbitRadius * Math.cos(hudu));
            moonY = centerY - (float) (orbitRadius * Math.sin(hudu));
        } else if (radianAngle <= -ANGLE_NINETY && radianAngle > -ANGLE_SEMICIRCLE) {
            //终点坐标
            float angle = ANGLE_SEMICIRCLE + radianAngle;
            double hudu = angle / ANGLE_SEMICIRCLE * Math.PI;//角度值转换成弧度值
            moonX = centerX - (float) (orbitRadius * Math.cos(hudu));
            moonY = centerY - (float) (orbitRadius * Math.sin(hudu));
        } else if (radianAngle <= -ANGLE_SEMICIRCLE && radianAngle > -ANGLE_TWO_HUNDRED_AND_SEVENTY) {
            //终点坐标
            float angle = -ANGLE_SEMICIRCLE - radianAngle;
            double hudu = angle / ANGLE_SEMICIRCLE * Math.PI;//角度值转换成弧度值
            moonX = centerX - (float) (orbitRadius * Math.cos(hudu));
            moonY = centerY + (float) (orbitRadius * Math.sin(hudu));
        } else {
            //终点坐标
            float angle;
            // This branch takes positive angles and angles at or below -270. Adding 360 to the
            // latter gives the same point, so -270 at zero progress becomes 90°, the bottom of the
            // orbit.
            if (radianAngle > ANGLE_ZERO) {
                angle = radianAngle;
            } else {
                angle = ANGLE_CIRCLE + radianAngle;
            }
            double hudu = angle / ANGLE_SEMICIRCLE * Math.PI;//角度值转换成弧度值
            moonX = centerX + (float) (orbitRadius * Math.cos(hudu));
            moonY = centerY + (float) (orbitRadius * Math.sin(hudu));
        }
        canvas.drawCircle(moonX, moonY, moonRadius, moonPaint);
    }

    public synchronized void setCurrentProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 12933, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //动画过程中 禁止再次设置进度
        if (isAniming) {
            return;
        }

        // Only the upper bound is applied. Until setMaxProgress runs, maxProgress is 0, so any
        // positive value is clamped to 0.
        if (progress > maxProgress) {
            this.progress = maxProgress;
        } else {
            this.progress = progress;
        }

        // Uses postInvalidate rather than invalidate because the animation thread calls this
        // method too.
        postInvalidate();
    }

    public synchronized void setProgress(float progress, OnProgressScore onProgressScore) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), onProgressScore}, this, changeQuickRedirect, false, 12934, new Class[]{Float.TYPE, OnProgressScore.class}, Void.TYPE).isSupported) {
            return;
        }
        //动画过程中 禁止再次设置进度
        if (isAniming) {
            return;
        }
        // The listener is kept in the package-private field; the clamp and redraw below match
        // setCurrentProgress.
        this.onProgressScore = onProgressScore;
        if (progress > maxProgress) {
            this.progress = maxProgress;
        } else {
            this.progress = progress;
        }
        postInvalidate();
    }

    /**
     * 启动动画
     */
    public synchronized void starAnim(int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 12935, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isAniming) {
            return;
        }
        this.animTime = time;
        // A total time shorter than one step skips the animation and jumps straight to the
        // maximum. partAnimTime is 200 unless set, but after any animation it holds the step time
        // the runnable computed.
        if (this.animTime < partAnimTime) {
            setCurrentProgress(maxProgress);
        } else {
            if (runnable != null) {
                // Set here as well as in run, so a starAnim call made before the thread gets going
                // is also rejected.
                isAniming = true;
                try {
                    Thread thread = new Thread(runnable);//进度环绘制
                    thread.start();
                } catch (Exception e) {
                    // If the thread cannot start, the flag is cleared so that later calls are not
                    // locked out.
                    isAniming = false;
                }
            }
        }
    }

    /**
     * 启动进度的runnable
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12936, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The flag is set in starAnim before the thread starts, so the two progress setters
            // stay blocked until the loop ends.
            isAniming = true;
            try {
                // Each run replays from zero, whatever the current progress is.
                progress = 0;
                // Step size in progress units, worth one segment of the maximum: 75 over 100
                // segments gives 75 / 100 = 0.75.
                float addProgress = (float) maxProgressPart / maxSplitNumber;
                // The per-step sleep spreads animTime over about maxProgress / addProgress steps:
                // 1500ms * 0.75 / 75 = 15ms for each of 100 steps. The value stays in
                // partAnimTime, which starAnim then uses as its threshold.
                partAnimTime = Math.round(animTime * addProgress / maxProgress);
                //设置进度
                while (addProgress > 0 && progress < maxProgress) {
                    postInvalidate();
                    Thread.sleep(partAnimTime);
                    progress += addProgress;
                }
            } catch (Exception e) {
            }
            // 动画结束后才能设置最终进度
            isAniming = false;
            // The setter ignores calls while isAniming is set, which is why the flag is cleared
            // first. The clamp there also pulls any overshoot from float accumulation back to
            // maxProgress.
            setCurrentProgress(maxProgress);
        }
    };
}
