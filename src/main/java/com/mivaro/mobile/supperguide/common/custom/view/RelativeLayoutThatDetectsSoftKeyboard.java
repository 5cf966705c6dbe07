/*
 * Detects the soft keyboard appearing or going away by watching the heights this layout is offered
 * during measurement. Each onMeasure pass keeps the smallest proposed height seen so far, compares
 * the proposed height with the window's visible display height, calls the Listener, and then
 * measures normally. The context must be an Activity, because the screen height and status-bar
 * height come from its window.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RelativeLayoutThatDetectsSoftKeyboard extends RelativeLayout {

    /**
     * Smallest proposed height since the last hide report; Integer.MAX_VALUE means nothing has
     * been recorded yet, so the first pass replaces it.
     */
    private int minheight = Integer.MAX_VALUE;

    public RelativeLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface Listener {

        /**
         * When isShowing is true, the estimated keyboard height in pixels is passed; when it is
         * false, the status-bar height is passed instead.
         */
        void onSoftKeyboardShown(boolean isShowing, int softkeyboardheight);

    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    	if (PatchProxy.proxy(new Object[] { new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 27289, new Class[] { int.class, int.class, int.class, int.class}, void.class).isSupported) {
    		return;
    	}
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	if (PatchProxy.proxy(new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 27290, new Class[] { int.class, int.class}, void.class).isSupported) {
    		return;
    	}
        final int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (proposedheight < minheight) {
            minheight = proposedheight;
        }
        final Activity activity = (Activity) getContext();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        final int displayHeight = screenHeight - statusBarHeight;
        // E.g. a 1920 px screen with a 60 px status bar leaves 1860; a proposed height of 1000
        // gives 860, which is above 300, so "shown" is reported on this pass and on every later
        // pass that stays that low.
        final int softkeyboardheight = displayHeight - proposedheight;
        // Growth above the smallest height seen; e.g. a proposed height of 1800 after a minimum of
        // 1000 gives 800, so "hidden" is reported and the minimum is reset, but only when a
        // listener is set.
        int defaultKeyboardHeight = proposedheight - minheight;
        if (softkeyboardheight > 300) {
            if (listener != null) {
                listener.onSoftKeyboardShown(true, softkeyboardheight);
            }
        }
        if (defaultKeyboardHeight > 300) {
            if (listener != null) {
                listener.onSoftKeyboardShown(false, statusBarHeight);
                minheight = Integer.MAX_VALUE;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
