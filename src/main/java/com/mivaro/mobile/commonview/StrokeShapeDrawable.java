/*
 * Draws a shape through the inherited ShapeDrawable paint, then optionally strokes a circle over
 * it as a border. The border paint starts transparent with zero width, so nothing extra is drawn
 * until a positive width is set.
 */
package com.mivaro.mobile.commonview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class StrokeShapeDrawable extends ShapeDrawable {
    private Paint mBorderPaint;

    public StrokeShapeDrawable() {
        super();
        init();
    }

    public StrokeShapeDrawable(Shape shape) {
        super(shape);
        init();
    }

    private void init() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(0);
        mBorderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderWith(float w) {
        mBorderPaint.setStrokeWidth(w);
    }

    public void setBorderColor(String color) {
        setBorderColor(Color.parseColor(color));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A zero width skips the ring entirely, whatever the color.
        if (mBorderPaint.getStrokeWidth() > 0) {
            Rect rect = getBounds();
            // 此处的中线圆的半径为（宽度 - 边线宽度）/ 2
            float radius = (rect.width() - mBorderPaint.getStrokeWidth()) / 2;
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, mBorderPaint);
        }
    }

}
