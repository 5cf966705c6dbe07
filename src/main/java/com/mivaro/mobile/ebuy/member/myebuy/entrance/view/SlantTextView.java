/*
 * A TextView drawn at a tilt: before the normal text drawing, the canvas is rotated 5 degrees
 * about the view's centre, unless PatchProxy reports the call supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlantTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SlantTextView(Context context) {
        super(context);
    }

    public SlantTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlantTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3968, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Integer division places the pivot; for example, width 101 and height 40 give a pivot at
        // (50, 20). The positive angle turns the text clockwise.
        canvas.rotate(5, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
