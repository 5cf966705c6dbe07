/*
 * A ShapeDrawable that keeps a separate stroke paint for a border alongside the fill paint its
 * shape draws with. The width and colour setters write only that stroke paint. draw fills the
 * shape first, then passes the stroke paint and the drawable bounds to the attached
 * EbuyRoundRectShape's drawBorder.
 */
package com.mivaro.mobile.components.view.round;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 支持边框颜色和宽度设置
 */
public class EbuyRoundShapeDrawable extends ShapeDrawable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in init by both constructors with stroke width 0, which makes draw skip the border
     * step, and a transparent colour.
     */
    private Paint mBorderPaint;
    private EbuyRoundRectShape mRoundRectShape;

    public EbuyRoundShapeDrawable() {
        init();
    }

    public EbuyRoundShapeDrawable(Shape shape) {
        super(shape);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2180, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(0);
        mBorderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderWith(float borderWith) {
        if (PatchProxy.proxy(new Object[]{new Float(borderWith)}, this, changeQuickRedirect, false, 2181, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mBorderPaint.setStrokeWidth(borderWith);
    }

    public void setBorderColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 2182, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for an unparseable string, and that
        // exception reaches the caller.
        setBorderColor(Color.parseColor(color));
    }

    public void setBorderColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2183, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mBorderPaint.setColor(color);
    }

    public void setRoundRectShape(EbuyRoundRectShape roundRectShape) {
        mRoundRectShape = roundRectShape;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2184, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);

        // The border step needs a positive stroke width and a shape given through
        // setRoundRectShape. The shape passed to the constructor alone does not satisfy this
        // check.
        if (mBorderPaint.getStrokeWidth() <= 0 || mRoundRectShape == null) {
            return;
        }
        mRoundRectShape.drawBorder(canvas, mBorderPaint, getBounds());
    }
}
