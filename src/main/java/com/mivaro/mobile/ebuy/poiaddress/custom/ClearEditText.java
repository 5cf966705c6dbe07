/*
 * An EditText that shows a clear icon at its right edge and empties itself when a tap is released
 * over that icon. init picks the icon and registers the view as its own focus listener and text
 * watcher. Focus changes and every edit then pass through onFocusChange and onTextChanged, and
 * both set the icon through setClearIconVisible. Text events are also forwarded to one optional
 * outside watcher. Most methods first ask PatchProxy whether a redirect handles the call; if it
 * does, they return at once.
 */
package com.mivaro.mobile.ebuy.poiaddress.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Static redirect read by every PatchProxy check; when a call is reported as supported, the
     * method skips its own body or returns the redirect's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable mClearDrawable;
    /**
     * The one outside watcher that receives forwarded text events; setTextWatcher replaces it, and
     * null stops forwarding.
     */
    private TextWatcher mWatcher;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Index 2 of the compound drawables is the right-hand one, so a right drawable given in
        // XML becomes the clear icon; otherwise the bundled delete icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.icon_poiaddress_search_delete);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so they are set once here
        // to the icon's intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view listens to itself; a later outside setOnFocusChangeListener call replaces this
        // listener, and the icon would stop following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setTextWatcher(TextWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8033, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the release counts, and only while the icon is showing.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean clear = true;
            // The hit zone is the icon's width just inside the right padding: with width 300,
            // right padding 10 and icon width 40, a release with x strictly between 250 and 290
            // clears the text.
            boolean touchedIcon = event.getX() > ((float) ((getWidth() - getPaddingRight()) - mClearDrawable.getIntrinsicWidth())) && event.getX() < ((float) (getWidth() - getPaddingRight()));
            if (!touchedIcon) {
                clear = false;
            }
            if (clear) {
                setText("");
            }
        }
        // The event reaches super in every case, so focus and cursor handling still run after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8034, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8035, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // toggles.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], visible ? mClearDrawable : null, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 8036, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on every edit, including setText from onTouchEvent, so the icon follows the text
        // length before the outside watcher is told.
        setClearIconVisible(s.length() > 0);
        if (mWatcher != null) {
            mWatcher.onTextChanged(s, start, count, after);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 8037, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mWatcher != null) {
            mWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8038, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWatcher != null) {
            mWatcher.afterTextChanged(s);
        }
    }

    public void setShakeAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setAnimation(shakeAnimation(5));

    }

    public static Animation shakeAnimation(int counts) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(counts)}, null, changeQuickRedirect, true, 8040, new Class[]{Integer.TYPE}, Animation.class);
        if (proxy.isSupported) {
            return (Animation) proxy.result;
        }
        // Moves only along x; CycleInterpolator swings it between -10 and 10 pixels counts times
        // within 1000 ms, so 5 gives five swings of 200 ms each.
        Animation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new CycleInterpolator((float) counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void setSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Putting start and end at the text length collapses the selection into a cursor after the
        // last character.
        Spannable text = getText();
        if (text != null) {
            Selection.setSelection(text, text.length());
        }
    }


}
