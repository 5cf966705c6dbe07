/*
 * A row of single-character numeric EditText boxes, four by default, for entering a code digit by
 * digit. The layout itself is the text, key and focus listener of every box. A typed character
 * moves focus to the first empty box. The delete key clears the last filled box, at most once
 * every 100 ms. Once every box holds a character, the texts are joined in order and sent to
 * OnCodeFinishListener.
 */
package com.mivaro.mobile.epa.mpc.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.mpc.utils.DPUtils;

public class AutoInputLayout extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
    private static final String TAG = AutoInputLayout.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The boxes built by init. Index i is both the view id and the child position.
     */
    EditText[] editTexts;
    /**
     * Time in milliseconds of the last clear made by backFocus. It starts at 0, so the first
     * delete is never throttled.
     */
    private long endTime = 0;
    OnCodeFinishListener onCodeFinishListener;
    /**
     * Field initializers run after super() and before each constructor calls init(), so length is
     * already 4 when init sizes the array.
     */
    int defaultSize = 4;
    int defaultWidth = 48;
    /**
     * The number of boxes. focus and getResult assume exactly this many EditText children.
     */
    int length = this.defaultSize;
    int unitWidth = this.defaultWidth;

    public interface OnCodeFinishListener {
        void onComplete(String str);
    }

    /**
     * This method has no work to do. Reactions to text happen in afterTextChanged, once the edit
     * has been applied.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public AutoInputLayout(Context context) {
        super(context);
        init();
    }

    public AutoInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AutoInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dividers in the middle are drawn only if a divider drawable has been set on the layout.
        setGravity(Gravity.CENTER);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        this.editTexts = new EditText[this.length];
        // One LayoutParams object is shared by all boxes. It is a square whose side is
        // defaultWidth in dp, converted to pixels.
        LayoutParams layoutParams = new LayoutParams(DPUtils.INSTANCE.dp2Px(getContext(), this.defaultWidth), DPUtils.INSTANCE.dp2Px(getContext(), this.defaultWidth));
        for (int i = 0; i < this.length; i++) {
            EditText et = new EditText(getContext());
            initEt(et, i, layoutParams);
            this.editTexts[i] = et;
            addView(et);
        }
    }

    private void initEt(EditText editText, int i, LayoutParams layoutParams) {
        if (!PatchProxy.proxy(new Object[]{editText, new Integer(i), layoutParams}, this, changeQuickRedirect, false, 14743, new Class[]{EditText.class, Integer.TYPE, LayoutParams.class}, Void.TYPE).isSupported) {
            editText.setId(i);
            editText.setCursorVisible(false);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setMaxLines(1);
            // The length filter limits each box to one character, and TYPE_CLASS_NUMBER requests a
            // numeric keyboard.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setGravity(Gravity.CENTER);
            editText.setLayoutParams(layoutParams);
            // Each box reports to this layout, so one set of handlers serves every box.
            editText.addTextChangedListener(this);
            editText.setOnFocusChangeListener(this);
            editText.setOnKeyListener(this);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14744, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text that becomes empty, such as backFocus calling setText(""), does not move focus
        // forward.
        if (s.length() != 0) {
            focus();
        }
    }

    /**
     * Focus changes have no effect. Focus moves only through focus() and backFocus().
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
        }
    }

    /**
     * Clears focus from every box except the one given. Boxes are compared by reference.
     */
    private void clearOtherFocus(EditText editText) {
        if (!PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 14745, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            EditText[] editTextArr = this.editTexts;
            int editTextsCount = editTextArr.length;
            for (int editTextsI = 0; editTextsI < editTextsCount; editTextsI++) {
                EditText item = editTextArr[editTextsI];
                if (item != editText) {
                    item.clearFocus();
                }
            }
        }
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 14746, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // onKey runs for both the press and the release of a key, so one press of delete calls
        // backFocus twice. The 100 ms throttle there limits it to clearing one box. Returning
        // false lets the EditText still handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            backFocus();
        }
        return false;
    }

    /**
     * Only the children are enabled or disabled. super.setEnabled is not called, so the layout's
     * own enabled state does not change.
     */
    public void setEnabled(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14747, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                view.setEnabled(enabled);
            }
        }
    }

    private void focus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14748, new Class[0], Void.TYPE).isSupported) {
            // Scans from the first box and focuses the first empty one, then stops. For example,
            // with "1","2","","" the third box (index 2) gets focus. Boxes already filled have
            // their cursor hidden.
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                EditText v = (EditText) getChildAt(i);
                if (v.getText().length() < 1) {
                    v.requestFocus();
                    return;
                }
                v.setCursorVisible(false);
            }
            // This is reached only when no box is empty. The last box is then checked before the
            // code is reported.
            EditText lastChild = (EditText) getChildAt(this.length - 1);
            if (lastChild.getText().length() > 0) {
                getResult();
            }
        }
    }

    private void backFocus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14749, new Class[0], Void.TYPE).isSupported) {
            // Scans from the last box to the first and clears and focuses the last non-empty box.
            // For example, with "1","2","3","" the third box is cleared. Nothing happens if every
            // box is empty or if less than 100 ms has passed since the last clear.
            long currentTime = System.currentTimeMillis();
            // clear the last filled box, at most once per 100 ms
            for (int i = this.length - 1; i >= 0; i--) {
                EditText et = (EditText) getChildAt(i);
                if (et.getText().length() >= 1 && currentTime - this.endTime > 100) {
                    et.setText("");
                    et.requestFocus();
                    this.endTime = currentTime;
                    return;
                }
            }
        }
    }

    private void resetToLast() {
    }

    public EditText getFirst() {
        // Returns the first box created by init. This requires length to be at least 1.
        return this.editTexts[0];
    }

    private void getResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14750, new Class[0], Void.TYPE).isSupported) {
            // The texts are joined in child order, so boxes "1","2","3","4" give "1234". If no
            // listener is set, the code is dropped.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < this.length; i++) {
                stringBuffer.append(((EditText) getChildAt(i)).getText());
            }
            if (this.onCodeFinishListener != null) {
                this.onCodeFinishListener.onComplete(stringBuffer.toString());
            }
        }
    }

    /**
     * Only the listener stored at the moment the last box fills is called.
     */
    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }
}
