/*
 * Draws a span of text inside a rounded, outlined box and then redraws the same characters centred
 * in that box with their own colour and size. getSize measures the text with the layout's paint
 * and stores the width in mSize. draw later uses mSize for the box's right edge, so it relies on
 * getSize having run first for the same span. Both overrides first ask PatchProxy and return its
 * result instead whenever it reports the call as supported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StokeRadiusBackgroundSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int bColor;
    private int tColor;
    private int mRadius;
    private int mSize;
    private int textSize;

    public StokeRadiusBackgroundSpan(int bgColor, int tColor, int size, int textSize) {
        super();
        this.bColor = bgColor;
        this.tColor = tColor;
        // The size argument is kept as the corner radius, used for both the x and y rounding of
        // the box.
        this.mRadius = size;
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 26943, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // fm is left unchanged, so the span keeps the line height of the surrounding text and only
        // its width is reported.
        mSize = (int) paint.measureText(text, start, end);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 26944, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);     //设置为空心矩形
        // The outline is drawn with the incoming paint, so its colour, style and width are set
        // here before any text is drawn.
        paint.setStrokeWidth(2);                //设置矩形线的宽度
        paint.setColor(bColor);
        paint.setAntiAlias(true);
        float distance = paint.descent() - paint.ascent();
        // The box spans the measured width plus 5 pixels, and from one pixel above the ascent to
        // one below the descent; for example, with y 100, ascent -20 and descent 5 it runs from 79
        // to 106.
        RectF rect = new RectF(x, y - 1 + paint.ascent(), x + mSize + 5, y + 1 + paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setStyle(Paint.Style.FILL);   //实心
        //文字的颜色
        paint.setColor(tColor);
        paint.setTextSize(textSize);                //设置标签文字的大小
        // With centre alignment the x passed to drawText marks the middle of the text, so
        // rect.centerX() centres it horizontally.
        paint.setTextAlign(Paint.Align.CENTER);     //标签文字设置水平居中显示
        //垂直居中显示文字
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top2 = fontMetrics.top;       //为基线到字体上边框的距离
        float bottom2 = fontMetrics.bottom; //为基线到字体下边框的距离
        // Moving the baseline by half of top plus bottom puts the glyph box's middle on the rect's
        // centre; for example, centerY 50, top -30 and bottom 8 give 50 + 15 - 4 = 61.
        int baseLineY = (int) (rect.centerY() - top2 / 2 - bottom2 / 2);
        canvas.drawText(text, start, end, rect.centerX(), baseLineY, paint);
    }
}
