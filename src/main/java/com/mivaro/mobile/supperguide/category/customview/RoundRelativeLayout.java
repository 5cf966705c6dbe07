/*
 * A RelativeLayout that clips everything it draws, children included, to a rectangle with a
 * separately chosen radius at each corner. The radii come from XML attributes in the constructor,
 * which also decides once whether masking is needed at all. onSizeChanged rebuilds the rounded
 * path whenever the size changes, and draw paints the usual content into an offscreen layer and
 * cuts it with that path. With all radii zero, drawing goes straight to the parent with no extra
 * layer.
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
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * 任意位置任意圆角的RelativeLayout
 */

public class RoundRelativeLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses DST_IN, so drawing the path keeps existing pixels only inside the filled shape and
     * clears the rest.
     */
    private Paint mRoundPaint;
    private Path mRoundPath;
    private RectF mRoundRectF;
    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomLeftRadius;
    private float mBottomRightRadius;
    /**
     * Assigned only in the constructor, so the view either always masks or never does.
     */
    private boolean mIsDrawRound;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(attrs != null){
            // RoundFrameLayout 属性下标: 0 左下, 1 右下, 2 统一圆角, 3 左上, 4 右上
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            // Each corner below falls back to this uniform radius, which is itself 0 when unset; a
            // uniform 12px with only the bottom-right set to 0 rounds three corners and leaves the
            // bottom-right square.
            float defaultRadius = typedArray.getDimension(2, 0);
            mTopLeftRadius = typedArray
                    .getDimension(3, defaultRadius);
            mTopRightRadius = typedArray
                    .getDimension(4, defaultRadius);
            mBottomLeftRadius = typedArray
                    .getDimension(0, defaultRadius);
            mBottomRightRadius = typedArray
                    .getDimension(1, defaultRadius);
            // The TypedArray goes back to the system here and must not be used afterwards.
            typedArray.recycle();
        }
        // Without attrs all radii remain 0, which turns masking off.
        mIsDrawRound = mTopLeftRadius != 0 || mTopRightRadius != 0 || mBottomLeftRadius != 0 || mBottomRightRadius != 0;

        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy( new Object[]{new Integer( w ), new Integer( h ), new Integer( oldw ),
                new Integer( oldh )}, this, changeQuickRedirect, false, 25823,
                new Class[]{int.class, int.class, int.class, int.class}, void.class ).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // The same size means the stored path is still correct.
        if (w == oldw && h == oldh) {
            return;
        }

        if (mIsDrawRound) {
            Path roundPath = new Path();
            mRoundRectF = new RectF(0, 0, w, h);
            // Radii go in x/y pairs, clockwise from top-left: top-left, top-right, bottom-right,
            // bottom-left.
            float[] roundR = {mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius, mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius};
            roundPath.addRoundRect(mRoundRectF, roundR, Path.Direction.CW);
            mRoundPath = roundPath;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy( new Object[]{canvas}, this, changeQuickRedirect, false, 25824,
                new Class[]{Canvas.class}, void.class ).isSupported) {
            return;
        }
        if (mIsDrawRound) {
            int sc = canvas.save();
            // An offscreen layer the size of the view keeps the DST_IN mask from erasing pixels
            // already on the canvas underneath.
            int sl = canvas.saveLayer(mRoundRectF, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            // The mask is drawn after the content so that the content is what gets trimmed.
            canvas.drawPath(mRoundPath, mRoundPaint);
            if (sl > 0) {
                // Restoring past the layer composites the trimmed image onto the canvas.
                canvas.restoreToCount(sl);
            }
            // Brings the canvas back to the save count it had on entry.
            canvas.restoreToCount(sc);
        } else {
            super.draw(canvas);
        }
    }
}
