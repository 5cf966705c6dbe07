/*
 * Bottom row for a dialog that paints its own dividers. It draws a line along its top edge and,
 * when exactly two children are visible, a vertical line at its horizontal center. onDraw calls
 * drawDividers, which counts visible children on every draw.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

public class AddressDialogBottomLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint dividerPaint;

    public AddressDialogBottomLayout(Context context) {
        this(context, null);
    }

    public AddressDialogBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressDialogBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background, even a transparent one, makes this ViewGroup draw itself so that onDraw
        // runs; without one, a LinearLayout normally skips it.
        setBackgroundResource(R.color.color_00000000);

        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.color_19000000));
        dividerPaint.setAntiAlias(true);
    }

    private void drawDividers(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6003, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The width is reset on every draw because the shared paint is narrowed below for the
        // vertical line.
        dividerPaint.setStrokeWidth(3);
        canvas.drawLine(0, 0, getWidth(), 0, dividerPaint);
        if (getChildVisibleNumber() == 2) {
            dividerPaint.setStrokeWidth(2);
            // Example: width 720 puts the line at x 359. Width 721 also gives 359, since 721 / 2
            // is 360 in integer division.
            canvas.drawLine(getWidth() / 2 - 1, 0, getWidth() / 2 - 1, getHeight(), dividerPaint);
        }

    }

    /**
     * Counts only VISIBLE children; INVISIBLE and GONE ones are skipped. With no children the
     * count is 0, so only the top line is drawn.
     */
    private int getChildVisibleNumber() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6004, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int ret = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                ret++;
            }
        }
        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6005, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // onDraw runs before the children are drawn, so the dividers sit beneath any opaque child
        // content.
        super.onDraw(canvas);
        drawDividers(canvas);
    }
}
