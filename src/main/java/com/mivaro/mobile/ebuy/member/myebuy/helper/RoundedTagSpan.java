/*
 * Draws a run of text as a tag on a rounded rectangle inside Android text layouts, using its own
 * paints rather than the paint the layout passes in. The layout calls getSize first, which
 * measures the text and stores the tag width in a field. draw then reads that width, so draw
 * relies on getSize having run for the same text. Colors, corner radius, text size and
 * fill-or-outline style are fixed at construction, when initPaints builds both paints.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.Module;

public class RoundedTagSpan extends ReplacementSpan {
    static {
        int padding = (int) EBuyViManager.getManager(Module.getApplication()).dp2px(3.0);

        int BG_COLOR0 = Module.getApplication().getResources().getColor(R.color.color_ff5500);
        int BG_COLOR1 = Module.getApplication().getResources().getColor(R.color.color_6e56e8);
        int TEXT_COLOR = Module.getApplication().getResources().getColor(R.color.color_ffffff);

        // Ten dp converted to pixels. adjustYOffset compares text sizes against it exactly, so
        // only a size computed the same way triggers the shift.
        smallTextSize = (int) EBuyViManager.getManager(Module.getApplication()).dp2px(10.0);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int smallTextSize;

    /**
     * Vertical shift in pixels applied to both the background box and the text baseline; it stays
     * 0 unless adjustYOffset changes it.
     */
    private int yOffset = 0;

    private int width;
    private Paint bgPaint;
    private Paint textPaint;
    private int radius;
    private int textColor;
    private int bgColor;

    private int style;
    private int textSize;

    public RoundedTagSpan(int bgColor, int textColor, int radius, int textSize, int style) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.style = style;
        this.textSize = textSize;

        // Paints are built only after every field above is set, since initPaints reads bgColor,
        // style, textColor and textSize.
        initPaints();
    }


    public RoundedTagSpan(int bgColor, int textColor, int radius, int textSize) {
        // Style 0 gives a filled background. Only this constructor applies the small-text offset,
        // so the five-argument form keeps yOffset at 0.
        this(bgColor, textColor, radius, textSize, 0);
        adjustYOffset();
    }

    // 小号字体时文字上移，使其在背景中居中
    private void adjustYOffset() {
        if (textSize == smallTextSize) {
            yOffset = -4;
        }
    }

    private void initPaints() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5372, new Class[0], Void.TYPE);
        if (proxy.isSupported) return;

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        // Style 1 draws just the outline of the rounded rectangle; any other value fills it.
        if (style == 1) {
            bgPaint.setStyle(Paint.Style.STROKE);
        } else {
            bgPaint.setStyle(Paint.Style.FILL);
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 5374, new Class[]{Canvas.class, CharSequence.class, int.class, int.class, float.class, int.class, int.class, int.class, Paint.class}, Void.TYPE);
        if (proxy.isSupported) return;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The box spans the font's top-to-bottom extent around baseline y, shifted by yOffset, and
        // is the width stored by getSize, starting at x.
        RectF rectF = new RectF(x, y + fontMetrics.top + yOffset, x + width, y + yOffset + fontMetrics.bottom);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);
        // Text starts radius pixels in from the left edge, so the radius also acts as horizontal
        // padding. For text measuring 30 px with radius 6, getSize reports 42 and the text starts
        // at x + 6.
        canvas.drawText(text, start, end, x + radius, y + yOffset, textPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 5373, new Class[]{Paint.class, CharSequence.class, int.class, int.class, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxy.isSupported) return (int) proxy.result;

        // Measured with textPaint, not the passed paint, so the tag width follows the span's own
        // text size. fm is left untouched.
        width = (int) (textPaint.measureText(text, start, end) + radius * 2);
        return width;
    }

}
