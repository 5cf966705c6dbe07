/*
 * Attaches listeners to EditText fields, for money amounts and for card numbers. bindClearButton
 * wires a clear button. The button shows only while the field has focus and text. The listeners
 * cut input to two decimals while typing and reformat the value to two decimals through
 * MoneyUtil.formatAmount when focus leaves. bindCardNumberFormatter rebuilds the text with spaces
 * after the 6th and 14th characters and keeps the cursor in place. The focus listener and the text
 * watcher of bindClearButton share the static focused flag.
 */
package com.mivaro.epa_plugin.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 对View进行处理
 * 
 */

public class EditTextUtil {
    /**
     * One flag serves every field bound by bindClearButton. Each focus listener writes it and each
     * text watcher reads it.
     */
    static boolean focused;
    public static int visibility = View.VISIBLE;

    /**
     * 输入框显示删除icon
     */
    public static void bindClearButton(final EditText editText, final View clearButton) {

        // With a null clearButton nothing is attached, including the two-decimal limit.
        if (clearButton != null) {

            clearButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clearing the text fires afterTextChanged, which hides the button because the
                    // length is now 0.
                    editText.setText("");
                }
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                public void onFocusChange(View v, boolean hasFocus) {
                    focused = hasFocus;
                    if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                        if (!hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {

                            String amountValue = editText.getText().toString().trim();
                            // A lone "." is left as it is on blur; the text watcher clears it
                            // while typing.
                            if(".".equals(amountValue)) {
                                return ;
                            }
                            double money = 0d;
                            // Text that cannot be parsed becomes 0, so "abc" is formatted as
                            // "0.00". "1e3" parses to 1000 and becomes "1000.00".
                            try {
                                money = Double.valueOf(amountValue);
                            } catch (NumberFormatException e) {
                            }
                            String temp = MoneyUtil.formatAmount(money);
                            if (temp != null) {
                                // The length filter is set before setText, so the formatted text
                                // fits within it. For example, "12.5" becomes "12.50" with a
                                // maximum length of 5, and the field cannot grow past that
                                // afterwards. The filter replaces any filters set earlier.
                                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(temp.length()) });
                            }
                            // setText fires afterTextChanged again. focused is false here, so the
                            // button stays hidden, and the text already has two decimals, so
                            // nothing is cut.
                            editText.setText(temp);
                        }
                    }
                }

            });
            
            editText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void afterTextChanged(Editable s) {
                    int length = s.toString().length();
                    if (focused && length > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                    /*---------金额小数点后最多保留两位------------*/
                    String str = s.toString();
                    if (str.contains(".")) {
                        // A lone dot is cleared and the cursor is reset to 0.
                        if(".".equals(str)) {
                            editText.setText("");
                            editText.setSelection(0);
                        } else {
                            int posDot = str.indexOf(".");
                            
                                // Worked example: "12.345" has its dot at 2, and 5 > 4, so it is
                                // cut to "12.34". Calling setText runs this watcher again, but
                                // "12.34" gives 4 > 4, which is false, so the recursion stops
                                // there.
                                if (str.length() - 1 > posDot + 2) {
                                    str = str.substring(0, posDot + 3);
                                    editText.setText(str);
                                    editText.setSelection(str.length());
                                }
                            }
                        }
                }
            });
        }
    }

    /**
     * The three callbacks share the watcher's fields. beforeTextChanged records the old length and
     * empties the buffer. onTextChanged copies the new text into the buffer and decides whether a
     * rewrite is due. afterTextChanged rebuilds the spaced text.
     */
    public static void bindCardNumberFormatter(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            int beforeLength = 0;
            boolean isChanged = false;
            int location = 0;
            int currentLength = 0;
            private char[] tempChar;
            private StringBuffer buffer=new StringBuffer();
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentLength=s.length();
                buffer.append(s.toString());
                // A rewrite is considered only when the length changed and is above 3. The toggle
                // matters because setTextKeepState re-enters this watcher while isChanged is still
                // true. That nested call takes the else branch and clears the flag, so the rewrite
                // does not run on its own output.
                if(currentLength != beforeLength && currentLength > 3) {
                    if(!isChanged) {
                        // On a deletion, if the cursor saved by the last rewrite sat at 7 or 16
                        // (just after an inserted space), the character before the current cursor
                        // is also removed from the copied text.
                        if(currentLength < beforeLength) {
                            int selectionEnd = editText.getSelectionEnd();
                            if(location==7||location==16){
                                buffer.deleteCharAt(selectionEnd - 1);
                            }
                        }
                        isChanged = true;
                    } else {
                        isChanged = false;
                    }
                } else {
                    isChanged = false;
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                beforeLength = s.length();
                if(buffer.length()>0){
                    buffer.delete(0, buffer.length());
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if(isChanged) {
                    location=editText.getSelectionEnd();
                    int index=0;
                    // All spaces are stripped first, so the grouping is rebuilt from the bare
                    // characters every time.
                    while(index<buffer.length()){
                        if(buffer.charAt(index)==' '){
                            buffer.deleteCharAt(index);
                        }else{
                            index++;
                        }
                    }
                    
                    index=0;
                    // Spaces go in at indexes 6 and 15 of the growing text. This gives groups of
                    // 6, 8 and the rest: "1234567890123456" becomes "123456 78901234 56".
                    while(index<buffer.length()){
                        if(index==6||index==15){
                            buffer.insert(index,' ');
                        }
                        index++;
                    }
                    
                    if (currentLength > beforeLength) {
                        
                        // When text grew and the cursor was at 7 or 16, the typed character has
                        // moved past a new space. For example, typing the 7th digit of "1234567"
                        // leaves the cursor at 7, and the rebuilt "123456 7" puts it at 8.
                        if(location==7||location==16){
                            location++;
                        }

                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str=buffer.toString();

                    // The cursor is clamped into the rebuilt text, so setSelection never gets an
                    // index out of range.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    editText.setTextKeepState(str);
                    Selection.setSelection(editText.getText(), location);
                    isChanged = false;
                }
            }
            
        });
    }

}
