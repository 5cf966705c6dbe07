/*
 * ShapeDrawable that draws its shape with the paint it was given and then, when set up, an outline
 * on top using a separate stroke paint. The border paint starts with width 0 and a transparent
 * colour, and setBorderWith and setBorderColor change it. setRoundRectShape supplies the shape
 * used for the outline. draw fills first and strokes second, so the border covers the edge of the
 * image.
 */
package com.mivaro.mobile.commonview.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundShapeDrawable extends ShapeDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept separate from getPaint(), which carries the image shader, so the outline draws in a
     * plain colour.
     */
    private Paint mBorderPaint;
    /**
     * This is separate from the shape passed to the constructor, and the border is drawn only once
     * this is set.
     */
    private RoundRectShape mRoundRectShape;


    /**
     * Create a shape drawable with an empty shape set.
     */
    public RoundShapeDrawable() {
        super();
        init();
    }

    /**
     * Create a shape drawable with the specified shape.
     *
     * @param s The shape associated with this drawable
     */
    public RoundShapeDrawable(Shape s) {
        super(s);
        init();
    }

    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473, new Class[0], void.class).isSupported) {
            return;
        }
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0, together with the check in draw, means no border is drawn until a positive
        // width is set.
        mBorderPaint.setStrokeWidth(0);
        mBorderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderWith(float borderWith){
        if (PatchProxy.proxy(new Object[]{borderWith}, this, changeQuickRedirect, false, 474,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        mBorderPaint.setStrokeWidth(borderWith);
    }

    public void setBorderColor(String borderColor){
        if (PatchProxy.proxy(new Object[]{borderColor}, this, changeQuickRedirect, false, 475, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setBorderColor(Color.parseColor(borderColor));
    }

    public void setBorderColor(int borderColor){
        if (PatchProxy.proxy(new Object[]{borderColor}, this, changeQuickRedirect, false, 476,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mBorderPaint.setColor(borderColor);
    }

    public void setRoundRectShape(RoundRectShape rectShape){
        mRoundRectShape = rectShape;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 477, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        super.draw(canvas);

        // On Android a stroke width of 0 draws a one-pixel hairline, so the positive check skips
        // the border entirely instead. The outline uses getBounds(), the same area the fill was
        // drawn into.
        if (mBorderPaint.getStrokeWidth() > 0 && null != mRoundRectShape){
            mRoundRectShape.drawBorder(canvas,mBorderPaint,getBounds());
        }
    }
}
