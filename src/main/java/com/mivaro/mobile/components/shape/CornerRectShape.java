/*
 * A RectShape that draws a rounded rectangle with rounding on all four corners, one corner or one
 * side, chosen by cornerType. draw copies the shape's bounds, and handleRoundType enlarges the
 * copy by the radius on the sides whose corners should stay square. Those corners then lie past
 * the shape's bounds, and one radius is used for every rounded corner.
 */
package com.mivaro.mobile.components.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CornerRectShape extends RectShape {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_NONE = 1;// 四角都设置圆角
    public static final int TYPE_LEFT_TOP = 2;// 设置左上角圆角
    public static final int TYPE_RIGHT_TOP = 3;// 设置右上角圆角
    public static final int TYPE_LEFT_BOTTOM = 4;// 设置左下角圆角
    public static final int TYPE_RIGHT_BOTTOM = 5;// 设置右下角圆角
    public static final int TYPE_LEFT = 6;// 设置左边都为圆角
    public static final int TYPE_TOP = 7;// 设置上边都为圆角
    public static final int TYPE_RIGHT = 8;// 设置右边都为圆角
    public static final int TYPE_BOTTOM = 9;// 设置下边都为圆角

    /**
     * Used as both the x and y radius, so rounded corners are circular arcs.
     */
    private float radius = 0;

    /**
     * Any value other than types 2 to 9 leaves the bounds unchanged, which rounds all four corners
     * like TYPE_NONE.
     */
    private int cornerType = TYPE_NONE;

    public CornerRectShape(float cornerRadius) {
        this(cornerRadius, TYPE_NONE);
    }

    public CornerRectShape(float cornerRadius, int type) {
        radius = cornerRadius;
        setCorenrType(type);
    }

    public void setCorenrType(int type) {
        cornerType = type;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 1535, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // RectF(RectF) makes a copy, so handleRoundType's changes never alter the shape's own
        // rect.
        RectF rectF = new RectF(rect());
        rectF = handleRoundType(rectF);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    /**
     * For example, TYPE_LEFT_TOP with bounds (0,0,100,50) and radius 10 gives (0,0,110,60). The
     * right and bottom corners' arcs then sit beyond x=100 and y=50, leaving only the top-left
     * corner rounded inside the bounds.
     */
    private RectF handleRoundType(RectF rectF) {
        if (cornerType == TYPE_LEFT_TOP) {
            rectF.bottom += radius;
            rectF.right += radius;
        } else if (cornerType == TYPE_RIGHT_TOP) {
            rectF.bottom += radius;
            rectF.left -= radius;
        } else if (cornerType == TYPE_LEFT_BOTTOM) {
            rectF.top -= radius;
            rectF.right += radius;
        } else if (cornerType == TYPE_RIGHT_BOTTOM) {
            rectF.top -= radius;
            rectF.left -= radius;
        } else if (cornerType == TYPE_LEFT) {
            rectF.right += radius;
        } else if (cornerType == TYPE_TOP) {
            rectF.bottom += radius;
        } else if (cornerType == TYPE_RIGHT) {
            rectF.left -= radius;
        } else if (cornerType == TYPE_BOTTOM) {
            rectF.top -= radius;
        }
        return rectF;
    }
}
