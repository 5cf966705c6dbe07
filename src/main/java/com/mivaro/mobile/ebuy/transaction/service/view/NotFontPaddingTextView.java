/*
 * TextView that trims the space font metrics add above and below glyphs so text looks vertically
 * centered. onMeasure shrinks the measured height by the top-to-ascent and descent-to-bottom gaps,
 * and by a further tenth of the text size when the text has no lowercase g, y or p. onDraw scrolls
 * the content up by the top-to-ascent gap so glyphs sit in the smaller box. Only the two-argument
 * constructor, the one used for XML inflation, also adds vertical centering and disables font
 * padding.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文字矫正居中TextView，为了解决因行距问题让“字体居中”,视觉效果上显得它偏上
 */

public class NotFontPaddingTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NotFontPaddingTextView(Context context) {
        super(context);
    }

    public NotFontPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(getGravity() | Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
    }

    public NotFontPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10345, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        if(fm != null){
            // top lies at or above ascent (both negative), so ascent - top is a non-negative
            // shift; e.g. top -30 and ascent -26 give scrollY 4. It is set only when it differs,
            // which avoids redoing the scroll on every draw.
            if(getScrollY() != (int) (fm.ascent - fm.top)){
                setScrollY((int) (fm.ascent - fm.top));
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 10346, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // 位置矫正偏差量
        int diff = 0;
        if(fm != null){
            // Each gap is truncated separately; e.g. top -30, ascent -26, bottom 8, descent 7 give
            // 4 + 1 = 5 px removed.
            diff = (int)Math.abs(fm.top - fm.ascent) + (int)Math.abs(fm.bottom - fm.descent); // 默认就多高
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();

            // 字母g、y、p的下半部分会与边界产生断开感，不含这些字母时额外收缩高度
            String text = getText().toString();
            // The checks are case-sensitive; e.g. "abc" at 20 px text loses 5 + (int) 2.0 = 7 px,
            // while "apple" loses only 5.
            if(!text.contains("g") && !text.contains("y") && !text.contains("p")){
                setMeasuredDimension(w, h - diff - (int) (getTextSize() * 0.1));
            }else{
                setMeasuredDimension(w, h - diff);
            }

        }
    }
}
