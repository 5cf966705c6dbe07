/*
 * A frame layout that tells a registered listener whenever a touch gesture starts anywhere on it
 * or on its children, so the host can hide the soft keyboard. Normal touch dispatch then continues
 * unchanged.
 */
package com.mivaro.mobile.ebuy.pickuppoint.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // If PatchProxy reports the call as supported, its result is returned and the body below
        // does not run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 7552, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Only ACTION_DOWN calls the listener, so it fires once per gesture and not on each move.
        // The event still reaches super, so children receive it as usual.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onHideKeyBoard();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Null until set; with no listener, touches dispatch with no other effect.
     */
    private OnTouchHideKeyBoardListener mListener;

    public void setOnTouchHideKeyBoardListener(OnTouchHideKeyBoardListener listener) {
        mListener = listener;
    }

    public interface OnTouchHideKeyBoardListener {
        void onHideKeyBoard();
    }
}
