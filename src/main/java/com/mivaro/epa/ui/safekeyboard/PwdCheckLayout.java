/*
 * LinearLayout that takes every back-key event passing through its dispatch and reports back
 * presses to an optional listener, so a screen can decide what back does; all other keys follow
 * the normal dispatch path.
 */
package com.mivaro.epa.ui.safekeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class PwdCheckLayout extends LinearLayout {
    public PwdCheckLayout(Context context) {
        super(context);
    }

    public PwdCheckLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PwdCheckLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnBackDownListener mOnBackDownListener;

    /**
     * Back events are consumed even when no listener is set, so nothing later in dispatch handles
     * back through this view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //如果是返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //如果有返回键的回调
            if (mOnBackDownListener != null) {
                // The listener fires on ACTION_DOWN only, so the matching ACTION_UP of the same
                // press does not call it again.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下时候回调  键盘事件会有两个：(KeyEvent.ACTION_DOWN = 0)&(KeyEvent.ACTION_UP = 1)
                    mOnBackDownListener.OnBackDowned();
                }
            }
            //因为已经处理了返回键，所以这里直接返回true
            return true;
        }


        //否则不干预，交给默认的按键处理事件机制来处理
        return super.dispatchKeyEvent(event);
    }


    public void setOnBackDownListener(OnBackDownListener mOnBackDownListener) {
        this.mOnBackDownListener = mOnBackDownListener;
    }

    public interface OnBackDownListener {
        public void OnBackDowned();
    }
}
