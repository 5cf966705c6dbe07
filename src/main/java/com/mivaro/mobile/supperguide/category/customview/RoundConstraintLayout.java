/*
 * A ConstraintLayout that clips its own drawing, children included, to a rectangle whose four
 * corners may each have their own radius. The constructor reads the radii from XML attributes and
 * decides once whether any rounding is needed. onSizeChanged builds the rounded path for the
 * current size, and draw renders the normal content into an offscreen layer and masks it with that
 * path. When all four radii are zero, draw calls the parent directly and no layer is used.
 */
package com.mivaro.mobile.supperguide.category.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * 任意位置任意圆角的ConstraintLayout
 */

public class RoundConstraintLayout extends ConstraintLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Its DST_IN mode keeps already drawn pixels only where the path is filled, so content outside
     * the rounded shape turns transparent.
     */
    private Paint mRoundPaint;
    private Path mRoundPath;
    private RectF mRoundRectF;
    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomLeftRadius;
    private float mBottomRightRadius;
    /**
     * Set only in the constructor, so the choice between masked and plain drawing stays fixed for
     * this view's life.
     */
    private boolean mIsDrawRound;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(attrs != null){
            // RoundFrameLayout 属性下标: 0 左下, 1 右下, 2 统一圆角, 3 左上, 4 右上
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            // The uniform radius, 0 when absent, is the fallback for each corner below; for
            // example, a uniform 8px with only the top-left set to 16px gives top-left 16,
            // top-right 8, bottom-left 8 and bottom-right 8.
            float defaultRadius = typedArray.getDimension(2, 0);
            mTopLeftRadius = typedArray
                    .getDimension(3, defaultRadius);
            mTopRightRadius = typedArray
                    .getDimension(4, defaultRadius);
            mBottomLeftRadius = typedArray
                    .getDimension(0, defaultRadius);
            mBottomRightRadius = typedArray
                    .getDimension(1, defaultRadius);
            // Returns the TypedArray to the system; it must not be read after this.
            typedArray.recycle();
        }
        // With no attrs every radius stays 0, so rounding is off.
        mIsDrawRound = mTopLeftRadius != 0 || mTopRightRadius != 0 || mBottomLeftRadius != 0 || mBottomRightRadius != 0;

        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy( new Object[]{new Integer( w ), new Integer( h ), new Integer( oldw ),
                new Integer( oldh )}, this, changeQuickRedirect, false, 25821,
                new Class[]{int.class, int.class, int.class, int.class}, void.class ).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // An unchanged size means the existing path still fits.
        if (w == oldw && h == oldh) {
            return;
        }

        if (mIsDrawRound) {
            Path roundPath = new Path();
            mRoundRectF = new RectF(0, 0, w, h);
            // addRoundRect takes x/y radius pairs clockwise from top-left, then top-right,
            // bottom-right and bottom-left; equal x and y give circular corners.
            float[] roundR = {mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius, mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius};
            roundPath.addRoundRect(mRoundRectF, roundR, Path.Direction.CW);
            mRoundPath = roundPath;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy( new Object[]{canvas}, this, changeQuickRedirect, false, 25822,
                new Class[]{Canvas.class}, void.class ).isSupported) {
            return;
        }
        if (mIsDrawRound) {
            int sc = canvas.save();
            // The layer bounded by the view's rectangle is an offscreen buffer, so DST_IN trims
            // only this view's pixels and not what already lies on the canvas beneath.
            int sl = canvas.saveLayer(mRoundRectF, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            // Drawn after super.draw so the children are the destination the mask trims.
            canvas.drawPath(mRoundPath, mRoundPaint);
            if (sl > 0) {
                // Popping the layer composites the masked result back onto the canvas.
                canvas.restoreToCount(sl);
            }
            // Leaves the canvas at the save count it had on entry.
            canvas.restoreToCount(sc);
        } else {
            super.draw(canvas);
        }
    }

}
