/*
 * An ImageSpan that draws its image so the image's vertical middle lines up with the middle of the
 * text's ascent-to-descent range. Drawing runs only when PatchProxy does not report the call as
 * supported.
 */
package com.mivaro.mobile.foldingscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenterAlignImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 17694, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            Drawable drawable = getDrawable();
            // The centre is measured from the metrics of the paint passed in for this line of
            // text.
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Center the drawable vertically on the middle of the text line.
            int transY = ((fm.descent + y + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2);
            // Saving and restoring the canvas keeps this translation from affecting later drawing
            // on the same canvas.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
