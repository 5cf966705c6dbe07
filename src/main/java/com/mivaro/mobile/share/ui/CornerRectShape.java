/*
 * Draws a rounded rectangle whose rounding can be limited to one corner or one side. draw copies
 * the shape's rect and pushes the edges away from the chosen corners outward by radius, so the
 * rounding of the other corners lands outside the original area. It then draws the result with the
 * same radius on every corner.
 */
package com.mivaro.mobile.share.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

/**
 * 矩形带有圆角窗口
 *
 */
public class CornerRectShape extends RectShape {

    private float radius = 0;
    public static final int TYPE_NONE = 1;
    public static final int TYPE_LEFT_TOP= 2;
    public static final int TYPE_RIGHT_TOP  = 3;
    public static final int TYPE_LEFT_BOTTOM = 4;
    public static final int TYPE_RIGHT_BOTTOM = 5;
    public static final int TYPE_LEFT = 6;
    public static final int TYPE_TOP = 7;
    public static final int TYPE_RIGHT = 8;
    public static final int TYPE_BOTTOM = 9;
    private int cornerType = TYPE_NONE;

    /**
     * Type 1 is TYPE_NONE, which leaves the rect unchanged, so all four corners are rounded.
     */
    public CornerRectShape(float radius) {
        this(radius, 1);
    }

    public CornerRectShape(float radius, int type) {
        this.radius = radius;
        this.setCorenrType(type);
    }

    public void setCorenrType(int type) {
        this.cornerType = type;
    }

    public void draw(Canvas canvas, Paint paint) {
        RectF roundRect = handleRoundType(new RectF(rect()));
        canvas.drawRoundRect(roundRect, radius, radius, paint);
    }

    /**
     * Example: rect (0, 0, 100, 50) with radius 8 and TYPE_LEFT_TOP becomes (0, 0, 108, 58), so
     * only the top-left rounding stays inside the original bounds. Unknown types are treated like
     * TYPE_NONE.
     */
    private RectF handleRoundType(RectF rectF) {
        if(cornerType==2){
            rectF.bottom +=radius;
            rectF.right +=radius;
        }else if(cornerType==3){
            rectF.bottom +=radius;
            rectF.left -=radius;
        } else if(cornerType==4){
            rectF.top -=radius;
            rectF.right +=radius;
        } else if(cornerType==5){
            rectF.top -=radius;
            rectF.left -=radius;
        } else if(cornerType==6){
            rectF.right +=radius;
        }else if(cornerType==7){
            rectF.bottom +=radius;
        }else if(cornerType==8){
            rectF.left -=radius;
        }else if(cornerType==9){
            rectF.top -=radius;
        }
        return rectF;
    }
}
