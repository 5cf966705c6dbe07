/*
 * Rectangle shape whose corners are rounded with radii rx and ry, with the option of rounding only
 * one side. Both the fill in draw and the outline in drawBorder pass through handleRoundType,
 * which stretches the rectangle on the side that should stay square. roundType must use the same
 * numbers as the constants in RoundImageView. Any other value keeps all four corners rounded.
 */
package com.mivaro.mobile.commonview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundRectShape extends RectShape {
    protected static final int TYPE_ROUND_NORMAL = 1;
    protected static final int TYPE_ROUND_TOP = 2;
    protected static final int TYPE_ROUND_BOTTOM = 3;
    protected static final int TYPE_ROUND_LEFT = 4;
    protected static final int TYPE_ROUND_RIGHT = 5;

    public static ChangeQuickRedirect changeQuickRedirect;

    private float rx = 0;
    private float ry = 0;
    private int roundType = TYPE_ROUND_NORMAL;


    public RoundRectShape(float rx, float ry){
        this.rx = rx;
        this.ry = ry;
    }

    public void setRoundType(int roundType){
        this.roundType = roundType;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 471,
                new Class[]{Canvas.class, Paint.class}, void.class).isSupported) {
            return;
        }
        // rect() is copied first because handleRoundType changes the rectangle it receives.
        // Editing the shape's own rectangle would make it grow on every draw.
        RectF rect = handleRoundType(new RectF(rect()));
        canvas.drawRoundRect(rect, rx, ry, paint);
    }

    public void drawBorder(Canvas canvas, Paint paint,Rect rect){
        if (PatchProxy.proxy(new Object[]{canvas, paint, rect}, this, changeQuickRedirect, false, 472,
                new Class[]{Canvas.class, Paint.class, Rect.class}, void.class).isSupported) {
            return;
        }
        // This uses the rectangle the caller passes, not the shape's own. The stroke is centred on
        // the edge, so half its width lies outside that rectangle.
        RectF rectF = handleRoundType(new RectF(rect));
        canvas.drawRoundRect(rectF, rx, ry, paint);
    }

    // 将不需要圆角的一侧向外扩展一个圆角半径，使该侧的圆角落在绘制区域之外
    private RectF handleRoundType(RectF rect){

        // For example, TYPE_ROUND_TOP with ry 20 turns a rectangle spanning 0 to 100 vertically
        // into one spanning 0 to 120, so the bottom corner arcs lie between 100 and 120.
        if (roundType == TYPE_ROUND_TOP) {
            rect.bottom += ry;
        } else if (roundType == TYPE_ROUND_BOTTOM) {
            rect.top -= ry;
        } else if (roundType == TYPE_ROUND_LEFT) {
            rect.right += rx;
        } else if (roundType == TYPE_ROUND_RIGHT) {
            rect.left -= rx;
        }
        return rect;
    }
}
