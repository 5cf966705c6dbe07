/*
 * A ConstraintLayout that notifies a registered listener at the start of each touch gesture
 * anywhere inside it, then dispatches the event normally. A host registers the listener, and every
 * ACTION_DOWN reaching dispatchTouchEvent calls onHideKeyBoard once.
 */
package com.mivaro.mobile.ebuy.pickuppoint.custom;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchConstraintLayout extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnTouchHideKeyBoardListener mListener; //点击外键盘隐藏的回调

    public TouchConstraintLayout(Context context) {
        super(context);
    }

    public TouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When Robust redirects this method, its boxed boolean is returned and the rest of the
        // body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7551,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checked in dispatch, before children receive the event, so the callback fires even if a
        // child consumes the touch; move and up events never trigger it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
            mListener.onHideKeyBoard();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * A later call replaces the earlier listener; null turns the callback off.
     */
    public void setOnTouchHideKeyBoardListener(OnTouchHideKeyBoardListener listener) {
        mListener = listener;
    }

    //点击外键盘隐藏的回调
    public interface OnTouchHideKeyBoardListener {
        void onHideKeyBoard();
    }
}
