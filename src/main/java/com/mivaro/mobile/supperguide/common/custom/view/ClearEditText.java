/*
 * Adds a clear button to an EditText. While the field has focus and holds text, an icon shows in
 * the right drawable slot, and a tap released over that icon's horizontal span empties the field.
 * init picks the icon (the right drawable from the layout, else a default mipmap), sizes it and
 * hides it. It then registers the view as its own focus listener and text watcher. Text callbacks
 * update the icon and are then forwarded to an optional watcher set through setTextWatcher. The
 * class also offers a horizontal shake animation and a helper that moves the cursor to the end.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

/**
 * 带删除功能的EditText
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept here because setClearIconVisible(false) removes it from the right slot, and later calls
     * must be able to put the same drawable back.
     */
    private Drawable mClearDrawable;
    /**
     * Optional outside watcher that receives each text callback after the icon state has been
     * updated; null means nothing is forwarded.
     */
    private TextWatcher mWatcher;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle default so the view keeps normal EditText styling when
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);

    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片

        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {

            mClearDrawable = getResources().getDrawable(R.mipmap.search_delete_input);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set here to
        // its intrinsic size; without this the icon would not be sized.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
// 默认设置隐藏图标
        setClearIconVisible(false);
// 设置焦点改变的监听
        setOnFocusChangeListener(this);
// 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);

    }

    public void setTextWatcher(TextWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When PatchProxy reports the call as supported, its boolean result is returned and no
        // clearing is done.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27155, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }/**
         * 当我们按下的位置在 EditText的宽度 -
         * 图标到控件右边的间距 -
         * 图标的宽度 和
         * EditText的宽度 -
         * 图标到控件右边的间距之间我们就算点击了图标,
         * 竖直方向就没有考虑所以竖直不管按下什么位置都没问题
         */
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the horizontal position is tested. For a 600px-wide view with 20px right
                // padding and a 40px icon, a release with x strictly between 540 and 580 clears
                // the text.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth())) &&
                        (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerWidth) {
                    // Clearing fires onTextChanged with empty text, which hides the icon again and
                    // notifies mWatcher.
                    setText("");
                }
            }
        }
        // Every event still reaches the normal EditText handling, so cursor placement and focus
        // work as usual, including after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27156, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            // On gaining focus the icon shows only if text is already present; losing focus always
            // hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27157, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and replaces only the right one; passing null
        // removes it.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 27158, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The icon follows whether any text remains, even without focus; for example, deleting the
        // last character hides it.
        setClearIconVisible(s.length() > 0);
        if (mWatcher != null) {
            mWatcher.onTextChanged(s, start, count, after);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 27159, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarded unchanged; this callback does not touch the icon.
        if (mWatcher != null) {
            mWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 27160, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWatcher != null) {
            mWatcher.afterTextChanged(s);
        }
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Five cycles over the one-second animation from shakeAnimation. The animation is attached
        // with setAnimation, not started with startAnimation.
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(counts)}, null, changeQuickRedirect, true, 27162, new Class[]{Integer.TYPE}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        // CycleInterpolator runs a sine over the 0-to-10 pixel x shift, so the view swings up to
        // 10 pixels each way, counts full cycles in 1000 ms; counts=5 gives five swings per
        // second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 将光标移到文本末尾
     */
    public void setSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CharSequence text = getText();
        // Selection.setSelection needs a Spannable; null or other text leaves the cursor
        // unchanged.
        if (text != null && text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Collapses the selection to one cursor at text.length(); for "abc" that is position
            // 3, after the last character.
            Selection.setSelection(spanText, text.length());
        }
    }
}
