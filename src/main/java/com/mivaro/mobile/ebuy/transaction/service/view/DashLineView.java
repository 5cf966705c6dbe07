/*
 * Draws a single dashed line through the middle of the view, either horizontally or vertically.
 * The dash length, gap, thickness, color and direction come from the Ts_DashLine attributes. The
 * constructor reads these attributes and then calls init, which builds one Paint with a
 * DashPathEffect. onDraw rebuilds one Path from the current size on each pass.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;

/**
 * 绘制虚线的View
 */
public class DashLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fallback pixel values, used when an attribute is absent. Field initializers run after
     * super() and before the attribute reads below, so they are already set.
     */
    private int DEFAULT_SOLID_WIDTH = 4;
    private int DEFAULT_DASH_WIDTH = 4;
    private int DEFAULT_DASH_STROKE = 10;
    private int DEFAULT_SOLID_COLOR = 0xFF222222;

    private int mSolidWidth;
    private int mDashWidth;
    private int mDashStroke;
    private int mOrientation;
    private int mSolidColor;
    private Paint mPaint;
    private Path mPath;

    public DashLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Ts_DashLine, defStyleAttr, 0);
        mSolidWidth = ta.getDimensionPixelSize(R.styleable.Ts_DashLine_solid_width, DEFAULT_SOLID_WIDTH);
        mDashWidth = ta.getDimensionPixelSize(R.styleable.Ts_DashLine_dash_width, DEFAULT_DASH_WIDTH);
        mDashStroke = ta.getDimensionPixelSize(R.styleable.Ts_DashLine_dash_stroke, DEFAULT_DASH_STROKE);
        mSolidColor = ta.getColor(R.styleable.Ts_DashLine_solid_color, DEFAULT_SOLID_COLOR);
        // Orientation 0 means horizontal. Any other value draws a vertical line.
        mOrientation = ta.getInteger(R.styleable.Ts_DashLine_dash_orientation, 0);
        // init must come after the reads above, because the Paint takes the values read there.
        init();
        ta.recycle();
    }

    public DashLineView(Context context) {
        // Passing null attributes makes every value fall back to its default.
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mSolidColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDashStroke);
        // The intervals are {drawn, gap}. The defaults give 4 px dashes and 4 px gaps along a
        // stroke 10 px thick.
        mPaint.setPathEffect(new DashPathEffect(new float[]{mSolidWidth, mDashWidth}, 0));
        mPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10324, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The path is reset so that segments from earlier draws do not pile up. For example, a
        // 300×20 view draws from (0,10) to (300,10).
        mPath.reset();
        if (mOrientation == 0) {
            // 横向
            int alignY = getHeight() / 2;
            mPath.moveTo(0, alignY);
            mPath.lineTo(getWidth(), alignY);
        } else {
            // 纵向
            int alignX = getWidth() / 2;
            mPath.moveTo(alignX, 0);
            mPath.lineTo(alignX, getHeight());
        }
        canvas.drawPath(mPath, mPaint);
    }
}
