/*
 * A LinearLayout that passes its size changes on to one optional listener, so other code can react
 * once the layout has a new size. The listener is called after the superclass handler, with the
 * same new and old dimensions.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderActionLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only one listener is held; setting another replaces it, and setting null stops the
     * callbacks.
     */
    private OnSizeChangedListener listener;
    public HeaderActionLayout(Context context) {
        super(context);
    }

    public HeaderActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HeaderActionLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // If a Robust redirect claims this call, neither the superclass handler nor the listener
        // runs.
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 1982, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(w, h, oldw, oldh);
        }


    }
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
