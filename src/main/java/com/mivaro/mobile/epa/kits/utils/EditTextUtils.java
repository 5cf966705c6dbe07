/*
 * Static helpers that attach listeners to text fields. They manage a clear button, limit amounts
 * to two decimals, format amounts on focus loss, and insert grouping spaces into card, ID and
 * phone numbers as the user types. Each helper installs anonymous listeners whose state lives in
 * the listener object, so each call gives that field its own state; the exception is the static
 * mFocused flag, which all amount fields share. The space-grouping watchers split their work
 * across the three TextWatcher callbacks: beforeTextChanged records the old length and empties a
 * buffer, onTextChanged copies the new text and decides whether to reformat, and afterTextChanged
 * rewrites the text and cursor. Their own setText calls re-enter those callbacks, and the
 * isChanged flag turns those nested calls into no-ops.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditTextUtils {
    /**
     * Hot-patch hook read by the PatchProxy.proxy guard at the top of each static method. When
     * that guard reports isSupported, the method returns at once and none of its listeners are
     * attached. Each anonymous listener declares its own such field, which its callbacks' guards
     * use in the same way.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 金额输入框添加删除按钮, 并限制两位小数
     *
     * @param mEditText 输入框
     * @param mImgClear 删除按钮
     */
    public static void amountEditTextAndDelBtn(final EditText mEditText, final View mImgClear) {
        if (PatchProxy.proxy(new Object[]{mEditText, mImgClear}, null, changeQuickRedirect, true, 12584, new Class[]{EditText.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null button this method attaches nothing at all, so the field also gets no
        // two-decimal limit and no formatting on focus loss.
        if (mImgClear != null) {
            // Taken once, before any listener runs, so these are the filters the caller
            // configured. Focus gain puts them back after focus loss has swapped in a length cap.
            final InputFilter[] originalFilters = mEditText.getFilters();
            mImgClear.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12595, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing fires the text watcher below, which sees length 0 and hides this
                    // button.
                    mEditText.setText("");
                }
            });
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12609, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Stored in the shared flag. afterTextChanged reads this field's own focus, so
                    // text set while it is unfocused, such as the formatting just below, hides the button.
                    mFocused = hasFocus;
                    if (hasFocus) {
                        // Restored on every focus gain, so the length cap set at the last focus
                        // loss is lifted before the user edits again.
                        mEditText.setFilters(originalFilters);
                    }
                    // The button shows only while focused and non-empty. Any other case hides it,
                    // and on focus loss with text present the amount is also formatted.
                    if (hasFocus && !TextUtils.isEmpty(mEditText.getText().toString())) {
                        mImgClear.setVisibility(View.VISIBLE);
                    } else {
                        mImgClear.setVisibility(View.GONE);
                        // 失去焦点时格式化金额
                        if (!hasFocus && !TextUtils.isEmpty(mEditText.getText().toString())) {
                            String tempStr = mEditText.getText().toString().trim();
                            // A lone dot is left as it is rather than parsed; this return also
                            // skips setting any length cap.
                            if (".".equals(tempStr)) {
                                return;
                            }
                            // Starts at 0, so text that Double cannot parse, such as "1.2.3", is
                            // formatted as a zero amount rather than left unchanged.
                            double amt = 0.0;
                            try {
                                amt = Double.valueOf(tempStr);
                            } catch (NumberFormatException e) {
                                // 无法解析时按0处理
                            }
                            // The result is checked for null before its length is used, but
                            // setText below runs either way.
                            String formatStr = FunctionUtil.formatMoney(amt);
                            if (formatStr != null) {
                                // Caps the field at the formatted text's length. This replaces the
                                // field's input filters until it regains focus.
                                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(formatStr.length())});
                            }
                            // Runs the text watcher again, so its two-decimal truncation also
                            // applies to the formatted text.
                            mEditText.setText(formatStr);
                        }
                    }
                }
            });
            mEditText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12610, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Unlike the focus listener, this check runs on every edit, including the
                    // clear button's setText(""), which gives length 0 and hides the button.
                    int length = s.toString().length();
                    if (mEditText.hasFocus() && length > 0) {
                        mImgClear.setVisibility(View.VISIBLE);
                    } else {
                        mImgClear.setVisibility(View.GONE);
                    }
                    String temp = s.toString();
                    if (temp.contains(".")) {
                        // A dot typed as the only character is removed at once and the cursor
                        // returns to 0, so after an edit the field does not hold just ".".
                        if (".".equals(temp)) {
                            mEditText.setText("");
                            mEditText.setSelection(0);
                        } else {
                            int posDot = temp.indexOf(".");
                            // Truncates to two digits after the first dot. For "12.345", posDot is
                            // 2 and length-1 is 5, which exceeds 4, so substring(0, 5) gives
                            // "12.34". For "12.34", length-1 is 4, which is not above 4, so it is
                            // kept.
                            if (temp.length() - 1 > posDot + 2) {
                                temp = temp.substring(0, posDot + 3);
                                // This setText re-enters afterTextChanged, but the shortened text
                                // passes the check, so the recursion stops after one extra call;
                                // the cursor then moves to the end.
                                mEditText.setText(temp);
                                mEditText.setSelection(temp.length());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 输入框添加删除按钮
     *
     * @param mEditText 输入框
     * @param mImgClear 删除按钮
     */
    public static void editTextAndDelBtn(final EditText mEditText, final View mImgClear) {
        if (PatchProxy.proxy(new Object[]{mEditText, mImgClear}, null, changeQuickRedirect, true, 12586, new Class[]{EditText.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same clear-button wiring as the amount helper but with no input rules; a null button
        // means nothing is attached.
        if (mImgClear != null) {
            mImgClear.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12616, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mEditText.setText("");
                }
            });
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12617, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasFocus && !TextUtils.isEmpty(mEditText.getText().toString())) {
                        mImgClear.setVisibility(View.VISIBLE);
                    } else {
                        mImgClear.setVisibility(View.GONE);
                    }
                }
            });
            mEditText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12618, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Unlike the focus listener, this ignores focus: any non-empty text, including
                    // text set by code while unfocused, shows the button.
                    int length = mEditText.getText().toString().length();
                    if (length > 0) {
                        mImgClear.setVisibility(View.VISIBLE);
                    } else {
                        mImgClear.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 银行卡号输入框添加删除按钮, 并增加空格
     *
     * @param mEditText 输入框
     * @param mImgClear 删除按钮
     */
    public static void bankCardNumAddSpace(final EditText mEditText, final Button mImgClear) {
        if (PatchProxy.proxy(new Object[]{mEditText, mImgClear}, null, changeQuickRedirect, true, 12585, new Class[]{EditText.class, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1. 删除按钮
        if (mImgClear != null) {
            mImgClear.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12611, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mEditText.setText("");
                }
            });
            // Only the clear button and focus listener depend on mImgClear being non-null. The
            // spacing watcher below is attached even when it is null and checks for null itself.
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12612, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasFocus && !TextUtils.isEmpty(mEditText.getText())) {
                        mImgClear.setVisibility(View.VISIBLE);
                    } else {
                        mImgClear.setVisibility(View.GONE);
                    }
                }
            });
        }
        // 2. 添加空格
        mEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Holds the text copied in onTextChanged. beforeTextChanged empties it first, so it
            // reflects only the edit in progress.
            private StringBuffer buffer = new StringBuffer();
            // Lengths before and after the current edit; comparing them tells typing from
            // deletion.
            int beforeTextLength = 0;
            int onTextLength = 0;
            // True from onTextChanged's decision to reformat until afterTextChanged finishes.
            // While it is set, the nested callbacks fired by afterTextChanged's own setText return
            // early.
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 12615, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Visibility follows emptiness here, not focus, and is updated on every edit,
                // including the reformatting setText. With a null button the update is skipped.
                if (TextUtils.isEmpty(s) || mImgClear == null) {
                    if (mImgClear != null) {
                        mImgClear.setVisibility(View.GONE);
                    }
                } else {
                    mImgClear.setVisibility(View.VISIBLE);
                }
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips reformatting when the length is unchanged, when the text has 3 or fewer
                // characters (no space is due yet), or when this call comes from
                // afterTextChanged's own setText. Resetting isChanged here makes the nested
                // afterTextChanged do nothing.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
                // On deletion, a cursor at 4, 9, 14 and so on (where (pos+1)%5 is 0) means the
                // space at that spot was removed, so the digit before it is dropped too. Example:
                // "1234 5678" with the cursor at 5; backspace gives "12345678" with cursor 4, and
                // the buffer becomes "1235678".
                if (onTextLength<beforeTextLength){
                    int tempLocation=mEditText.getSelectionEnd();
                    if ((tempLocation+1)%5==0){
                        buffer.deleteCharAt(tempLocation-1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)}, this, changeQuickRedirect, false, 12614, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs first for every change, including nested ones from setText, so the buffer
                // is emptied before onTextChanged appends the new text.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12613, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChanged) {
                    // Cursor in the text as the user left it, adjusted below for the spaces that
                    // are re-inserted.
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Removes every space, so the text is regrouped from its other characters
                    // alone, wherever the edit happened.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    // Inserts a space at indexes 4, 9, 14 and so on of the growing buffer, giving
                    // groups of four: "12345678" becomes "1234 5678". Because index moves past
                    // each inserted space, every fifth position holds one.
                    while (index < buffer.length()) {
                        if ((index + 1) % 5 == 0) {
                            buffer.insert(index, ' ');
                        }
                        index++;
                    }
                    // When typing leaves the cursor at 5, 10, 15 and so on (where (location+1)%5
                    // is 1), a space has just been placed before the new digit, so the cursor
                    // moves one right. Example: typing the fifth digit gives "12345" with cursor
                    // 5; the buffer becomes "1234 5" and the cursor 6, after the 5.
                    if (onTextLength>beforeTextLength){
                        if ((location+1)%5==1){
                            location = location + 1;
                        }
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor into the new text, so the selection set below stays within
                    // its bounds.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });

    }

    /**
     * 输入框添加删除按钮
     *
     * @param mEditText 输入框
     * @param mImgClear 删除按钮
     */
    public static void autoComTextAndDelBtn(final AutoCompleteTextView mEditText, final View mImgClear) {
        if (PatchProxy.proxy(new Object[]{mEditText, mImgClear}, null, changeQuickRedirect, true, 12587, new Class[]{AutoCompleteTextView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same wiring as editTextAndDelBtn, for an AutoCompleteTextView; a null button means
        // nothing is attached.
        if (mImgClear != null) {
            mImgClear.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12596, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mEditText.setText("");
                }
            });
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12597, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasFocus && !TextUtils.isEmpty(mEditText.getText().toString())) {
                        mImgClear.setVisibility(View.VISIBLE);
                    } else {
                        mImgClear.setVisibility(View.GONE);
                    }
                }
            });
            mEditText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12598, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same focus-independent rule as in editTextAndDelBtn: any non-empty text
                    // shows the button.
                    int length = mEditText.getText().toString().length();
                    if (length > 0) {
                        mImgClear.setVisibility(View.VISIBLE);
                    } else {
                        mImgClear.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //edittext两位小数点输入限制
    public static void twoDecimalPlacesLimit(final EditText mEditText) {
        if (PatchProxy.proxy(new Object[]{mEditText}, null, changeQuickRedirect, true, 12588, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same two-decimal truncation as the amount helper, but a lone "." is kept and no clear
        // button is managed.
        mEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12599, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String temp = s.toString();
                if (temp.contains(".")) {
                    int posDot = temp.indexOf(".");
                    if (temp.length() - 1 > posDot + 2) {
                        temp = temp.substring(0, posDot + 3);
                        mEditText.setText(temp);
                        mEditText.setSelection(temp.length());
                    }
                }
            }
        });
        // setOnFocusChangeListener replaces any listener set earlier, so on a field also set up by
        // another helper here, only the focus handling attached last stays.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12600, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Formats only on focus loss with text present; gaining focus leaves the text
                // alone.
                if (!hasFocus && !TextUtils.isEmpty(mEditText.getText().toString())) {
                    String tempStr = mEditText.getText().toString().trim();
                    // 两位小数
                    double amt;
                    try {
                        amt = Double.valueOf(tempStr);
                    } catch (NumberFormatException e) {
                        // 无法解析的输入(如".")保持原样
                        return;
                    }
                    mEditText.setText(FunctionUtil.formatMoney(amt));
                    // The cursor is placed using the length of the formatted text.
                    int len = mEditText.getText().length();
                    mEditText.setSelection(len);
                }
            }
        });
    }


    /**
     * 明文 / 密文
     *
     * @param text        输入框
     * @param isPlaintext 是否明文显示
     */
    public static void setTransformationMethod(final EditText text, boolean isPlaintext) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(isPlaintext ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12589, new Class[]{EditText.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The text is read before the switch and written back after it. With empty text no
        // selection is set.
        String str = text.getText().toString();
        if (isPlaintext) {
            // HideReturnsTransformationMethod shows the characters unmasked;
            // PasswordTransformationMethod masks them.
            text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            text.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Writing the text back and then selecting its end leaves the cursor after the last
        // character once the display mode changes.
        text.setText(str);
        if (!TextUtils.isEmpty(str)) {
            text.setSelection(str.length());
        }
    }

    private static final String IDCARD_NO_STR = "0123456789xX ";
    /**
     * Written by each focus listener that amountEditTextAndDelBtn installs. Being static, it holds
     * the focus state of whichever of those fields changed focus last, not a per-field state.
     */
    static boolean mFocused;

    /**
     * 身份证号码
     *
     * @param mEditText
     */
    public static void addIDCardNoTextWatcher(final EditText mEditText) {
        if (PatchProxy.proxy(new Object[]{mEditText}, null, changeQuickRedirect, true, 12590, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Groups an ID number as 6, then 8, then the rest, with spaces at indexes 6 and 15, using
        // the same buffer scheme as the bank-card watcher; no clear button is involved.
        mEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            int beforeTextLength = 0;
            private StringBuffer buffer = new StringBuffer();
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            int onTextLength = 0;
            private char[] tempChar;


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 12603, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onTextLength = s.length();
                buffer.append(s.toString());
                // Same skip rule as the bank-card watcher: unchanged length, 3 or fewer
                // characters, or a nested call from this watcher's own setText.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
                if (onTextLength < beforeTextLength) {
                    int tempLocation = mEditText.getSelectionEnd();
                    // Tests the current cursor (7 or 16, just past a space), then removes the
                    // character before it from the buffer.
                    if (tempLocation == 7 || tempLocation == 16) {
                        buffer.deleteCharAt(tempLocation - 1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)}, this, changeQuickRedirect, false, 12602, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12601, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    while (index < buffer.length()) {
                        // At most two spaces are inserted: at 6, then at 15 (6 digits + 1 space +
                        // 8 digits). "12345678901234" becomes "123456 78901234", and anything past
                        // the second space stays in one run.
                        if (index == (6) || index == 15) {
                            buffer.insert(index, ' ');
                        }
                        index++;
                    }
                    // Typing that leaves the cursor at 7 or 16, just after a new space, moves it
                    // one right. Example: typing the 7th digit gives "1234567" with cursor 7, then
                    // "123456 7" with cursor 8.
                    if (onTextLength > beforeTextLength){
                        if (location==7||location==16){
                            location = location + 1;
                        }
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // setTextKeepState tries to keep the old selection, but the next line replaces
                    // it with the computed location.
                    mEditText.setTextKeepState(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }

    /**
     * 手机号
     *
     * @param mobile
     */
    public static void addMobileTextWatcher(final EditText mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, null, changeQuickRedirect, true, 12591, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Formats a mobile number as 3-4-4 by inserting a space when the text reaches exactly 4 or
        // 9 characters, and drops a trailing space on deletion. Its only state is the previous
        // length.
        mobile.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            int beforeLen = 0;
            int afterLen = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)}, this, changeQuickRedirect, false, 12604, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Recorded before each change, including nested ones from this watcher's setText,
                // so afterTextChanged always compares against the text just replaced.
                beforeLen = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12605, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String str = mobile.getText().toString();
                afterLen = str.length();
                if (afterLen > beforeLen) {
                    // Inserts before the last character: "1234" becomes "123 4", and "123 45678"
                    // becomes "123 4567 8". Only these exact lengths trigger it, so a change that
                    // jumps past 4 or 9 in one step, such as a paste, gets no space.
                    if (afterLen == 4 || afterLen == 9) {
                        // The nested afterTextChanged sees length 5 or 10, neither 4 nor 9, so it
                        // stops. The cursor then goes to the end, even if the digit was typed in
                        // the middle.
                        mobile.setText(new StringBuffer(str).insert(afterLen - 1, " ").toString());
                        mobile.setSelection(mobile.getText().length());
                    }
                } else {
                    // Covers both shrinking and same-length changes. A trailing space left by
                    // backspace, as in "123 " from "123 4", is removed to give "123"; spaces
                    // inside the text are left alone.
                    if (str.endsWith(" ")) {
                        mobile.setText(new StringBuffer(str).delete(afterLen - 1, afterLen).toString());
                        mobile.setSelection(mobile.getText().length());
                    }
                }
            }
        });
    }

    /**
     * 为手机号输入框添加空格
     */
    public static void setEditTextAddSpaceForMobile(EditText et) {
        if (PatchProxy.proxy(new Object[]{et}, null, changeQuickRedirect, true, 12592, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Groups of 3, then 4, with the last size repeating: spaces at indexes 3, 8 and 13, as in
        // "123 4567 8901".
        EditTextUtils.setEditTextAddSpace(et, 3, 4);

    }

    /**
     * 为输入框添加空格
     *
     * @param et 输入框
     */
    public static void setEditTextAddSpace(EditText et) {
        if (PatchProxy.proxy(new Object[]{et}, null, changeQuickRedirect, true, 12593, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Groups of four throughout, the same layout as bankCardNumAddSpace.
        EditTextUtils.setEditTextAddSpace(et, 4);
    }

    /**
     * 为输入框添加空格
     *
     * @param editText      输入框
     * @param spaceIndexArr 每个空格在什么位置的数组
     */
    public static void setEditTextAddSpace(final EditText editText, final int... spaceIndexArr) {
        if (PatchProxy.proxy(new Object[]{editText, spaceIndexArr}, null, changeQuickRedirect, true, 12594, new Class[]{EditText.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Extends the bank-card watcher to any grouping: group sizes come from spaceIndexArr, with
        // its last size repeated, and getIndexCount turns a group number into a running character
        // count.
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private StringBuffer buffer = new StringBuffer();
            //记录输入改变之前的长度
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;


            /**
             * 调整光标时检查的空格数上限
             */
            private int spaceCount = 7;
            // Counts the spaces inserted so far during one regrouping pass in afterTextChanged;
            // reset to 0 before each pass.
            private int spaceNomalCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 12607, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onTextLength = s.length();
                buffer.append(s.toString());
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
                // Read here for the deletion step only; afterTextChanged reads the cursor afresh.
                // At 0 the deletion step is skipped, but isChanged is already true, so the text is
                // still regrouped.
                location = editText.getSelectionEnd();
                //如果标记为0不能执行删除操作
                if (location==0){
                    return;
                }
                if (onTextLength < beforeTextLength) {
                    int tempLocation = editText.getSelectionEnd();
                    // Checks the first six spaces (i runs from 1 up to spaceCount 7, exclusive).
                    // With the cursor below the old length, a cursor at getIndexCount(i)+i-1
                    // (where space i stood) means that space was just deleted, so the character
                    // before it is dropped too. With {4}, i=1 gives 4 and i=2 gives 9.
                    for (int i = 1; i < spaceCount; i++) {
                        if (location < beforeTextLength) {
                            if (location == getIndexCount(i) + i - 1) {
                                buffer.deleteCharAt(tempLocation - 1);
                                location--;
                            }
                        } else {
                            // Taken when the cursor is not below the old length; here the match is
                            // one position further right, at getIndexCount(i)+i.
                            if (location == getIndexCount(i) + i) {
                                buffer.deleteCharAt(tempLocation - 1);
                                location--;
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)}, this, changeQuickRedirect, false, 12606, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12608, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChanged) {
                    location = editText.getSelectionEnd();
                    int indexCount = 0;
                    while (indexCount < buffer.length()) {
                        if (buffer.charAt(indexCount) == ' ') {
                            buffer.deleteCharAt(indexCount);
                        } else {
                            indexCount++;
                        }
                    }

                    // Places space k+1 at getIndexCount(k+1)+k, where k spaces already precede it.
                    // With {3,4}: 3, then 7+1=8, then 11+2=13, so "12345678901" becomes "123 4567
                    // 8901".
                    indexCount = 0;
                    spaceNomalCount = 0;
                    while (indexCount < buffer.length()) {
                        if (indexCount == (getIndexCount(spaceNomalCount + 1) + spaceNomalCount)) {
                            spaceNomalCount++;
                            buffer.insert(indexCount, ' ');
                        }
                        indexCount++;
                    }


                    // 如果是增加
                    if (onTextLength>beforeTextLength) {
                        // After typing, a cursor just past a new space, at getIndexCount(i)+i,
                        // moves one right. With {4}, typing the fifth digit gives cursor 5, which
                        // moves to 6 after "1234 5".
                        for (int i = 1; i < spaceCount; i++) {
                            if (location == getIndexCount(i) + i) {
                                location = location + 1;
                            }
                        }
                    } else {
                        // After deletion, a cursor at a space position, getIndexCount(i)+i-1,
                        // moves one left. With {4}: from "1234 5678" with cursor 5, backspace
                        // leaves cursor 4, onTextChanged drops the 4, the text becomes "1235 678"
                        // and the cursor 3, right after the 3.
                        for (int i = 1; i < spaceCount; i++) {
                            if (location == getIndexCount(i) + i - 1) {
                                location = location - 1;
                            }
                        }
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    editText.setText(str);

                    Editable etable = editText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }

            // Returns the total of the first m group sizes, repeating the last size once the array
            // runs out. With {3,4}: m=1 gives 3, m=2 gives 7, m=3 gives 7+4=11, and m=0 gives 0.
            private int getIndexCount(int m) {
                int x = 0;
                int tempSpace = 0;
                // The array must hold at least one size: with an empty array, any m of 1 or more
                // reaches spaceIndexArr[-1] and throws ArrayIndexOutOfBoundsException.
                if (m > spaceIndexArr.length) {
                    for (int i = 0; i < spaceIndexArr.length; i++) {
                        tempSpace = tempSpace + spaceIndexArr[i];
                    }
                    x = spaceIndexArr[spaceIndexArr.length - 1];
                    // Adds the last size once for each group beyond the array. For m=3 and two
                    // sizes, the post-decrement test passes once (3 > 2) and then fails at 2.
                    while (m-- > spaceIndexArr.length) {
                        tempSpace = tempSpace + x;
                    }
                    return tempSpace;
                } else {
                    for (int i = 0; i < m; i++) {
                        tempSpace = tempSpace + spaceIndexArr[i];
                    }
                    return tempSpace;
                }
            }
        });


    }
}
