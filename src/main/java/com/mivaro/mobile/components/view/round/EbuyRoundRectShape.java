/*
 * Draws a rounded rectangle with the given paint, then squares off the corners missing from the
 * corner mask by painting rx-by-ry rectangles over them with the same paint. EbuyRoundImageView
 * makes one at each rebuild with clamped radii, sets its mask and the rectangle from getRoundRect,
 * and ShapeDrawable calls draw with a paint whose shader carries the bitmap.
 */
package com.mivaro.mobile.components.view.round;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class EbuyRoundRectShape extends RectShape {

    private static final String TAG = "EbuyRoundRectShape";
    public static ChangeQuickRedirect changeQuickRedirect;
    private float rx = 0;
    private float ry = 0;
    /**
     * When set, this is drawn in place of the shape's own resized bounds, so the rounding follows
     * the placed bitmap instead of the whole drawable.
     */
    private RectF mRoundRect;
    private int mCornerType = EbuyRoundImageView.CORNER_ALL;


    public EbuyRoundRectShape(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
    }

    public void setRoundType(int cornerType) {
        mCornerType = cornerType;
    }

    public void setRoundRect(RectF rect) {
        mRoundRect = rect;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 2179, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }

        // draw origin round rectangle
        RectF rectF = new RectF(rect());
        if (mRoundRect != null) {
            rectF = mRoundRect;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, rectF.toString());
        }
        canvas.drawRoundRect(rectF, rx, ry, paint);

        // draw extra corner rect if there is no round style
        int allNoRoundType = EbuyRoundImageView.CORNER_ALL ^ mCornerType;
        // XOR with CORNER_ALL gives the corners not asked for. With CORNER_TOP_ALL (3), 15 ^ 3 =
        // 12, so both bottom corners get a square patch that fills the rounded cut. Bits above the
        // four corner flags are never tested.
        if ((allNoRoundType & EbuyRoundImageView.CORNER_TOP_LEFT) != 0) {
            canvas.drawRect(rectF.left, rectF.top, rectF.left + rx, rectF.top + ry, paint);
        }
        if ((allNoRoundType & EbuyRoundImageView.CORNER_TOP_RIGHT) != 0) {
            canvas.drawRect(rectF.right - rx, rectF.top, rectF.right, rectF.top + ry, paint);
        }
        if ((allNoRoundType & EbuyRoundImageView.CORNER_BOTTOM_LEFT) != 0) {
            canvas.drawRect(rectF.left, rectF.bottom - ry, rectF.left + rx, rectF.bottom, paint);
        }
        if ((allNoRoundType & EbuyRoundImageView.CORNER_BOTTOM_RIGHT) != 0) {
            canvas.drawRect(rectF.right - rx, rectF.bottom - ry, rectF.right, rectF.bottom, paint);
        }
    }

    public void drawBorder(Canvas canvas, Paint paint, Rect rect) {
    }
}
