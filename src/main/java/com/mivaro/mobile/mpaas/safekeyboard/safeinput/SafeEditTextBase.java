/*
 * Abstract EditText base that the safe keyboard drives through callbacks for normal, delete and
 * complete keys. It also provides a hook that lets the field block the popup from opening.
 * SafeKeyboardPopWindow accepts any subclass, and KeyboardTouchListener checks onInterceptEvent on
 * finger-up.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 安全键盘控件的基类
 */
public abstract class SafeEditTextBase extends EditText {

    public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect flag

    public SafeEditTextBase(Context context) {
        super(context);
    }

    public SafeEditTextBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeEditTextBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafeEditTextBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 收到普通字符时的接口方法
     */
    abstract void onReceiveNormalCharacter(String value);

    /**
     * 收到删除字符时的接口方法
     */
    abstract void onReceiveDeleteCharacter();

    /**
     * 收到完成字符时的接口方法
     */
    abstract void onReceiveCompleteCharacter();

    /**
     * 获得输入字符串的编码
     */
    public abstract String getEncodeData();

    /**
     * Returning true on ACTION_UP stops KeyboardTouchListener from opening the popup. The three
     * key callbacks above are package-private, so a concrete subclass must be in this package.
     */
    public abstract boolean onInterceptEvent(MotionEvent event);
}
