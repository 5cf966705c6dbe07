/*
 * Shifts a span's text up or down by a fraction of the font ascent instead of the fixed
 * superscript offset. The same shift is applied when measuring and when drawing, so the laid-out
 * size matches the painted text.
 */
package com.mivaro.mobile.components.marketingdialog.internal;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenterAlignSuperscriptSpan extends SuperscriptSpan {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected int fontScale = 2;
    /**
     * Fraction of the ascent to shift by. The default 0 leaves the baseline where it is.
     */
    protected float shiftPercentage = 0F;

    public CenterAlignSuperscriptSpan() {
    }

    public CenterAlignSuperscriptSpan(float shiftPercentage) {
        this.shiftPercentage = shiftPercentage;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (PatchProxy.proxy(new Object[]{tp}, this, changeQuickRedirect, false, 792, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }

        // ascent() is negative. With an ascent of -20 and a shift of 0.5, the first branch adds
        // -10, moving the text up 10 px; with -0.5, the second branch subtracts -10, moving it
        // down 10 px. super is not called, so no default superscript offset is added.
        float baseAscent = tp.ascent();//获取基text顶部坐标
        if (shiftPercentage >= 0) {
            //正数表示基于基text向上移动
            tp.baselineShift += baseAscent * Math.abs(shiftPercentage);
        } else {
            //负数基于基text向下移动
            tp.baselineShift -= baseAscent * Math.abs(shiftPercentage);
        }
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        if (PatchProxy.proxy(new Object[]{tp}, this, changeQuickRedirect, false, 793, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        updateDrawState(tp);
    }
}
