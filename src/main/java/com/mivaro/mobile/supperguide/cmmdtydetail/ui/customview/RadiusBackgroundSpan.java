/*
 * Draws the covered text centered inside a rounded rectangle filled with its own background color.
 * getSize measures the text with the line's paint and stores the width in mSize. draw uses that
 * width for the rectangle, so it depends on getSize having run for the same text. It then repaints
 * the text in tColor at textSize on the same paint.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RadiusBackgroundSpan extends ReplacementSpan {
	private int bColor; //矩形背景颜色
	private int tColor; //字体颜色
	/**
	 * Written by getSize and read by draw; it is measured at the line paint's size, not textSize,
	 * so text drawn larger than the line's text can extend past the rectangle.
	 */
	private int mSize; //文字宽度
	private int mRadius; //矩形半径
	private int textSize;
	public static ChangeQuickRedirect changeQuickRedirect;

	public RadiusBackgroundSpan(int BackgroundColor, int TextColor, int Radius, int textSize) {
		super();
		bColor = BackgroundColor;
		tColor = TextColor;
		mRadius = Radius;
		this.textSize = textSize;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 26911, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
		if (proxy.isSupported) {
			return (int) proxy.result;
		}
		// Only the width is returned; fm is left unchanged, so the line height still comes from
		// the surrounding text.
		mSize = (int) paint.measureText(text, start, end);

		return mSize;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 26912, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
			return;
		}
		// The passed paint is changed in place: color, antialiasing, then text size and alignment
		// below.
		paint.setColor(bColor);

		paint.setAntiAlias(true);// 设置画笔抗锯齿

		float ascent = paint.descent() - paint.ascent();

		// The rectangle extends one pixel beyond the font's ascent and descent around baseline y:
		// with y 100, ascent −30 and descent 8 it spans 69 to 109.
		RectF oval = new RectF(x, y - 1 + paint.ascent(), x + mSize, y + 1 + paint.descent());
		canvas.drawRoundRect(oval, mRadius, mRadius, paint);

		paint.setColor(tColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float _top = fontMetrics.top;
		float bottom2 = fontMetrics.bottom;
		// Centers the font box vertically: baseline = centerY − (top + bottom)/2, so with centerY
		// 89, top −32 and bottom 9 it gives 100.5, cast to 100.
		int baseLineY = (int) (oval.centerY() - _top / 2 - bottom2 / 2);//基线中间点的y轴计算公式


		// CENTER alignment makes the x argument the text's midpoint, so the text is centered
		// horizontally on the rectangle.
		canvas.drawText(text, start, end, oval.centerX(), baseLineY, paint);
	}

}
