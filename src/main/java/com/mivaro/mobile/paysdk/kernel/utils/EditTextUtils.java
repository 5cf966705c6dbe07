/*
 * Binds EditText fields to clear buttons and to text watchers that check, reformat and space out
 * what the user types. Each static setup method installs up to three things: a click listener on
 * the clear view, a focus listener that shows that view only while the field is focused and
 * non-empty, and usually a watcher. The validating watchers are inner classes, so a throwaway
 * EditTextUtils instance is created to build them. The validating and spacing watchers rewrite the
 * field with setText from inside their own callbacks, which fires the callbacks again. Each one
 * therefore keeps flags across beforeTextChanged, onTextChanged and afterTextChanged to tell a
 * user edit from its own rewrite.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : 处理EditText
 */
public class EditTextUtils {

    /**
     * 初始化输入框监听
     *
     * @param editText 编辑框
     * @param delView  删除按钮
     * @param valid    规则：1：手机号；2：银行卡；3：身份证
     * @return ValidTextWatcher
     */
    private TextWatcher initValidTextWatcher(EditText editText, View delView, int valid, int maxStrLength) {
        // ValidTextWatcher is a non-static inner class, so it can only be built through an
        // EditTextUtils instance. validType 1, 2 and 3 select the phone, bank card and ID card
        // rules; any other value makes every non-empty input fail.
        return new ValidTextWatcher(editText, delView, valid, maxStrLength);
    }

    /**
     * Like the factory above, this needs an enclosing instance; the watcher it builds checks for
     * one to six digits and never inserts spaces.
     */
    private TextWatcher initValidSmsCodeTextWatcher(EditText editText, View delView, int maxStrLength) {
        return new ValidSmsCodeTextWatcher(editText, delView, maxStrLength);
    }

    /**
     * Edittext 联动删除键
     */
    public static void editTextPhone(final EditText editText, final View deleteView, int maxStrLength) {
        // deleteView must be non-null here, unlike in editTextCard; its starting visibility is
        // left as it is until the focus listener or the watcher changes it.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the Editable in place still notifies the attached watcher; the view is
                // also hidden here directly.
                editText.getText().clear();
                deleteView.setVisibility(View.GONE);
            }
        });
        // Replaces any focus listener already on the field; the button shows only when focus
        // arrives with text present, and hides on every focus loss.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }
            }
        });
        // Type 1 is the phone rule: up to 11 digits shown as 3-4-4, so 13812345678 becomes "138
        // 1234 5678". That is 13 characters, so maxStrLength must count the two spaces.
        editText.addTextChangedListener(new EditTextUtils().initValidTextWatcher(editText, deleteView, 1, maxStrLength));
    }

    /**
     * EditText清理按钮，有文本时现实，无文本时不显示
     *
     * @param editText
     * @param clrButton
     */
    public static void editDefaultTextPhone(final EditText editText, final View clrButton, final NewPaySafeKeyboardPopWindow keyboardPopWindow, int maxStrLength) {
        // Reuses the phone wiring, then swaps only the click listener, since a view holds one
        // click listener; the focus listener and watcher from editTextPhone stay in place.
        editTextPhone(editText, clrButton, maxStrLength);
        clrButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone watcher sees this as an empty input, which isValid passes as long as
                // maxStrLength is not negative, so a clear is never reverted.
                editText.setText("");
                editText.requestFocus();
                // keyboardPopWindow must be non-null by the time the button is clicked; its delete
                // callback is dropped on every clear.
                keyboardPopWindow.setOnDeleteClickedListener(null);
            }
        });
    }

    /**
     * Edittext 联动删除键
     */
    public static void editTextCard(final EditText editText, final View deleteView, int maxStrLength) {
        // With a null deleteView nothing is attached at all, not even the card watcher, so the
        // field then gets no checking.
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setText("");
                }
            });
            // Sets the starting state from the current text, since the focus listener only runs on
            // later focus changes.
            if (TextUtils.isEmpty(editText.getText())) {
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !TextUtils.isEmpty(editText.getText())) {
                        deleteView.setVisibility(View.VISIBLE);
                    } else {
                        deleteView.setVisibility(View.GONE);
                    }
                }
            });
            // Type 2 accepts 1 to 19 digits in groups of four: 1234567890123456 becomes "1234 5678
            // 9012 3456", so maxStrLength must include the spaces.
            editText.addTextChangedListener(new EditTextUtils().initValidTextWatcher(editText, deleteView, 2, maxStrLength));
        }
    }


    /**
     * EditText清理按钮，有文本时现实，无文本时不显示
     *
     * @param editText
     * @param clrButton
     */
    public static void editTextAndDelBtn(final EditText editText, final View clrButton) {
        // Both views are required; if either is null the method does nothing.
        if (editText == null || clrButton == null)
            return;
        // The button starts hidden even when the field already has text, and shows again on the
        // next focus gain or edit.
        clrButton.setVisibility(View.GONE);
        clrButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setText("");
                editText.requestFocus();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString()))
                    clrButton.setVisibility(View.VISIBLE);
                else
                    clrButton.setVisibility(View.GONE);
            }
        });
        // A plain visibility watcher with no checking or rewriting, so it needs no re-entry flags.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the button for any non-empty text whether or not the field has focus,
                // unlike the focus listener.
                int len = editText.getText().toString().length();
                if (len > 0)
                    clrButton.setVisibility(View.VISIBLE);
                else
                    clrButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * EditText清理按钮，有文本时现实，无文本时不显示
     *
     * @param editText
     * @param clrButton
     */
    public static void editDefaultTextAndDelBtn(final EditText editText, final View clrButton, final NewPaySafeKeyboardPopWindow keyboardPopWindow) {
        // Same wiring as editTextAndDelBtn, plus dropping the keyboard window's delete callback on
        // clear. keyboardPopWindow is not null-checked, so it must be set by the time the button
        // is clicked.
        if (editText == null || clrButton == null)
            return;
        clrButton.setVisibility(View.GONE);
        clrButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editText.setText("");
                editText.requestFocus();
                keyboardPopWindow.setOnDeleteClickedListener(null);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString()))
                    clrButton.setVisibility(View.VISIBLE);
                else
                    clrButton.setVisibility(View.GONE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = editText.getText().toString().length();
                if (len > 0)
                    clrButton.setVisibility(View.VISIBLE);
                else
                    clrButton.setVisibility(View.GONE);
            }
        });
    }


    /**
     * EditText 间隔性添加空格
     *
     * @param editText
     * @param spaceIndexArr 每段的字符个数,超出数组长度后按最后一个值继续分段
     */
    public static void setEditTextAddSpace(final EditText editText, final int... spaceIndexArr) {
        // Each element of spaceIndexArr is a group size, and at least one is required, because
        // getIndexCount reads the last element when more groups are asked for than given. With {4}
        // the groups are 4, 4, 4...; with {3, 4} they are 3, 4, 4...
        editText.addTextChangedListener(new TextWatcher() {
            // State is shared across the three callbacks of one edit. It holds the lengths before
            // and after the change, the cursor position being adjusted, and isChanged, which stays
            // true from a handled onTextChanged until afterTextChanged has written the text back.
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Separator positions are checked for m from 1 to spaceCount - 1, so only the first
            // six spaces affect the cursor.
            private int spaceCount = 7;//空格个数
            private int spaceNomalCount = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // beforeTextLength is compared with the new length in onTextChanged to tell typing
                // from deleting.
                beforeTextLength = charSequence.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            /**
             * 返回前indexCount段的字符个数之和,超出数组长度的段按最后一个值累加
             *
             * @param indexCount 段数
             * @return 各段字符个数的总和
             */
            private int getIndexCount(int indexCount) {
                // Worked example for {3, 4}: getIndexCount(1) is 3, getIndexCount(2) is 7, and
                // getIndexCount(3) is 11, with the third group reusing the last size, 4.
                int sum = 0;
                if (indexCount > spaceIndexArr.length) {
                    for (int w = 0; w < spaceIndexArr.length; w++) {
                        sum += spaceIndexArr[w];
                    }
                    int maxSpaceColumn = spaceIndexArr[spaceIndexArr.length - 1];
                    for (int v = spaceIndexArr.length; v < indexCount; v++) {
                        sum = sum + maxSpaceColumn;
                    }
                    return sum;
                }
                for (int i = 0; i < indexCount; i++) {
                    sum += spaceIndexArr[i];

                }
                return sum;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Three kinds of change end here with isChanged cleared, so afterTextChanged does
                // nothing for them: edits that keep the length, results of three characters or
                // fewer, and the callback fired by this watcher's own setText while isChanged is
                // still true.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
                // At this point the selection end is where the cursor sits after the user's edit,
                // before the spaces are rebuilt.
                this.location = editText.getSelectionEnd();
                // A cursor at position 0 is also left alone.
                if (this.location == 0 || onTextLength >= beforeTextLength) {
                    // 非删除操作,无需处理空格
                } else {
                    // 删除空格时一并删除空格前的字符
                    int temp = editText.getSelectionEnd();
                    for (int m = 1; m < spaceCount; m++) {
                        if (this.location < beforeTextLength) {
                            // getIndexCount(m) + m - 1 is the index of the m-th space in spaced
                            // text. A deletion that leaves the cursor there has removed that
                            // space, so the character before it is dropped from the buffer too.
                            // With {4} and "1234 5678", deleting the space puts the cursor at 4
                            // and drops the '4', leaving "1235678".
                            if (this.location == (getIndexCount(m) + m - 1)) {
                                buffer.deleteCharAt(temp - 1);
                                this.location--;
                            }
                        } else {
                            if (this.location == (getIndexCount(m) + m)) {
                                buffer.deleteCharAt(temp - 1);
                                this.location--;
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 去掉空格后按分段重新插入空格,并调整光标位置
                 */
                if (!isChanged) {
                    // 因为下面会调用setText方法 所以也会触发afterTextChanged
                    return;
                }
                // The cursor is read again from the field, so the decrements made in onTextChanged
                // do not carry over; the adjustment below repeats them.
                this.location = editText.getSelectionEnd();
                int index = 0;
                // Spaces are removed first, so spaces typed by the user or left from the previous
                // layout never count as characters.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }
                spaceNomalCount = 0;
                // A space goes in at getIndexCount(k + 1) + k once k spaces are in place. For {4},
                // "12345678" gets a space at 4, giving "1234 5678". The next target, 9, equals the
                // new length, so no trailing space is added.
                for (int i = 0; i < buffer.length(); i++) {
                    if (i == getIndexCount(spaceNomalCount + 1) + spaceNomalCount) {
                        spaceNomalCount++;
                        buffer.insert(i, ' ');
                    }
                }
                // When the text grew and the cursor sits at a new space's following position, it
                // moves one step right past the space. Typing a fifth digit after "1234" with {4}
                // leaves the cursor at 5, which equals getIndexCount(1) + 1, so it ends at 6,
                // after "1234 5".
                if (onTextLength > beforeTextLength) {
                    for (int i = 1; i < spaceCount; i++) {
                        if (this.location == (getIndexCount(i) + i)) {
                            this.location++;
                        }
                    }
                } else {
                    // On deletion, a cursor left at a space index moves back before that space. In
                    // the example above, the cursor at 4 becomes 3, just after "123" in "1235
                    // 678".
                    for (int i = 1; i < spaceCount; i++) {
                        if (this.location == (getIndexCount(i) + i - 1)) {
                            this.location--;
                        }
                    }
                }
                tempChar = new char[buffer.length()];
                //getChars()从字符串中复制字符到目标字符数组中
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // Clamping keeps setSelection within the rebuilt text, which may be shorter or
                // longer than the field was.
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }
                // This setText re-enters the watcher while isChanged is still true, so the nested
                // onTextChanged resets the flag and returns, and the nested afterTextChanged
                // returns at once. The buffer was already copied into str, so the nested
                // beforeTextChanged clearing it does not change what is written.
                editText.setText(str);
                // 光标移动到变化的位置
                Editable etable = editText.getText();
                Selection.setSelection(etable, location);
                // The flag is cleared only after the selection is set, so nothing in the nested
                // callbacks can restart formatting.
                isChanged = false;
            }
        });
    }

    /**
     * 身份证输入框过滤
     *
     * @param editText
     */
    public static void addIDCardNoWatcher(EditText editText, int maxStrLength) {
        // ID card rule with no clear button: 1 to 18 digits, or 17 digits followed by x or X,
        // shown as 6-8-4, so 123456789012345678 becomes "123456 78901234 5678".
        editText.addTextChangedListener(new EditTextUtils().initValidTextWatcher(editText, null, 3, maxStrLength));
    }

    /**
     * 密码显示不显示
     *
     * @param editText
     * @param isShow
     */
    public static void setTransformationMethod(EditText editText, boolean isShow) {
        // The text is captured before the switch so it can be written back and the cursor placed
        // after its last character; with empty text no selection is set.
        String password = editText.getText().toString();
        if (isShow) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setText(password);
        if (!TextUtils.isEmpty(password)) {
            editText.setSelection(password.length());
        }
    }

    public static void editSmsCodeTextPhone(final EditText editText, int maxStrLength) {
        // Numeric code watcher with no clear button, so there is no visibility handling.
        editText.addTextChangedListener(new EditTextUtils().initValidSmsCodeTextWatcher(editText, null, maxStrLength));
    }

    public static void editSmsCode(final EditText editText, final View deleteView, int maxStrLength) {
        // As in editTextCard, a null deleteView means no listeners and no watcher are added.
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setText("");
                }
            });
            if (TextUtils.isEmpty(editText.getText())) {
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !TextUtils.isEmpty(editText.getText())) {
                        deleteView.setVisibility(View.VISIBLE);
                    } else {
                        deleteView.setVisibility(View.GONE);
                    }
                }
            });
            editText.addTextChangedListener(new EditTextUtils().initValidSmsCodeTextWatcher(editText, deleteView, maxStrLength));
        }
    }

    /**
     * EditText 手机号/银行卡/身份证校验
     */
    class ValidTextWatcher implements TextWatcher {
        /**
         * Per-field state, with one instance per EditText. beforeString and beforeTextLength hold
         * the text before the current edit, which a failed edit is reverted to. buffer holds the
         * candidate text being checked and reformatted. isChanged marks a user edit awaiting
         * write-back, and isInValid marks a revert in progress.
         */
        EditText editText;
        View deleteView;
        int beforeTextLength;
        int onTextLength;
        boolean isChanged = false, isInValid;
        int cursorLocation = 0, resetTextLength, validType, maxStrLength;
        String beforeString;
        StringBuffer buffer = new StringBuffer();
        char blank = ' ';//空格

        /**
         * @param editText
         * @param deleteView
         * @param validType  规则：1：手机号；2：银行卡；3：身份证
         */
        ValidTextWatcher(EditText editText, View deleteView, int validType, int maxStrLength) {
            this.editText = editText;
            this.deleteView = deleteView;
            this.validType = validType;
            this.maxStrLength = maxStrLength;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            LogUtils.d("---beforeTextChanged---", isInValid + "--" + charSequence);
            // While a revert is in progress, or while the text contains '*', the snapshot and
            // buffer are left untouched, so beforeString still holds the text to fall back to.
            if (isInValid || charSequence.toString().contains("*"))
                return;
            beforeString = charSequence.toString();
            beforeTextLength = charSequence.length();
            if (buffer.length() > 0)
                buffer.delete(0, buffer.length());

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            LogUtils.d("---onTextChanged---", isChanged + "::" + isInValid);
            onTextLength = sequence.length();
            // buffer takes the full new text; it starts empty only when beforeTextChanged cleared
            // it for this edit.
            buffer.append(sequence);
            // Three cases end here: a change that keeps the length, the callback fired by this
            // watcher's own setText while isChanged is true, and the callback of a revert. In a
            // revert, the cursor is put at resetTextLength, the end of the restored text.
            if (onTextLength == beforeTextLength || isChanged || isInValid) {
                if (isInValid) {
                    editText.setSelection(resetTextLength);
                }
                isChanged = false;
                resetTextLength = 0;
                return;
            }
            isChanged = true;

            /**
             * 判断是否添加删除按钮
             */
            if (deleteView != null) {
                // Visibility follows the new text here too, so it updates while typing even
                // without a focus change.
                if (TextUtils.isEmpty(sequence))
                    deleteView.setVisibility(View.GONE);
                else
                    deleteView.setVisibility(View.VISIBLE);
            }

            if (sequence.toString().contains("*")) {
                // Text containing '*' is cut back to its first beforeTextLength characters instead
                // of being checked: typing '*' at the end of "123" gives "123*", which is set back
                // to "123".
                editText.setText(buffer.substring(0, beforeTextLength));
            } else {
                // Besides checking, isValid replaces buffer with the spaced form, which
                // afterTextChanged writes back.
                isInValid = !isValid();
                if (isInValid) {
                    // The restored length is saved before setText, because the nested
                    // onTextChanged uses it to place the cursor. With a 13-character limit, a
                    // twelfth phone digit fails the 11-digit rule, and "138 1234 5678" is put back
                    // with the cursor at 13.
                    resetTextLength = beforeTextLength;
                    editText.setText(beforeString);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtils.d("---afterTextChanged---", isChanged + "::" + isInValid);
            // A revert, or an edit that onTextChanged skipped, ends here, and isInValid is cleared
            // so the next edit is checked normally.
            if (isInValid || !isChanged || editable.toString().contains("*")) {
                isInValid = false;
                return;
            }
            isChanged = false;
            // A selection end of 0 keeps the cursor position left from the previous edit instead.
            if (editText.getSelectionEnd() != 0)
                cursorLocation = editText.getSelectionEnd();
            String str = buffer.toString();
            // Writing the spaced text back re-enters this watcher with isChanged already cleared.
            // If the length changed, the nested callbacks check the spaced text again and write it
            // once more; after that the lengths match and the chain stops.
            editText.setText(str);
            Editable etable = editText.getText();
            LogUtils.d("--setSelection---", str.length() + "::" + cursorLocation + "::" + editText.getSelectionStart() + "::" + editText.getSelectionEnd());
            // Any exception from setSelection is only printed, so a bad cursor position does not
            // abort the rewrite.
            try {
                Selection.setSelection(etable, cursorLocation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isInValid = false;
        }

        /**
         * Strips spaces, checks the digits against the rule for validType, and rebuilds buffer
         * with spaces. Empty text skips the rule check, and the final length test counts the
         * inserted spaces against maxStrLength.
         */
        private boolean isValid() {
            boolean result = true;
            String editData = buffer.toString();
            if (!TextUtils.isEmpty(editData)) {
                // replaceAll treats its first argument as a regex; a single space matches only
                // itself, so only plain spaces are removed.
                editData = editData.replaceAll(blank + "", "");
                buffer = new StringBuffer(editData);
                LogUtils.d("editData =" + editData);
                // The loop runs over the growing buffer, so the insertion indexes below count
                // spaces already added.
                if (isMatch(validType)) {
                    for (int i = 0; i < buffer.length(); i++) {
                        switch (validType) {
                            // Spaces at indexes 3 and 8 split 11 digits into 3-4-4.
                            case 1:
                                if (i == 3 || i == 8)
                                    buffer.insert(i, blank);
                                break;
                            // Indexes 4, 9, 14 and so on get a space, giving groups of four.
                            case 2:
                                if ((i + 1) % 5 == 0)
                                    buffer.insert(i, blank);
                                break;
                            // Spaces at indexes 6 and 15 give groups of 6, 8 and 4.
                            case 3:
                                if (i == 6 || i == 15)
                                    buffer.insert(i, blank);
                                break;
                        }
                    }
                } else {
                    return false;
                }
            }
            return buffer.length() > maxStrLength ? false : result;
        }

        /**
         * Any validType other than 1, 2 or 3 leaves result false.
         */
        private boolean isMatch(int validType) {
            boolean result = false;
            switch (validType) {
                case 1:
                    result = isMatchPhone();
                    break;
                case 2:
                    result = isMatchBankCard();
                    break;
                case 3:
                    result = isMatchIdCard();
                    break;
            }
            LogUtils.d("---isMatch---", buffer.toString() + "::" + result);
            return result;
        }

        /**
         * The pattern must match the whole string: one to eleven digits, so partial numbers pass
         * while typing.
         */
        private boolean isMatchPhone() {
            String str = "[0-9]{1,11}";
            Pattern trimLeft = Pattern.compile(str);
            Matcher matcher = trimLeft.matcher(buffer.toString());
            return matcher.matches();
        }

        /**
         * Whole-string match of one to nineteen digits.
         */
        private boolean isMatchBankCard() {
            String str = "[0-9]{1,19}";
            Pattern pattern = Pattern.compile(str);
            Matcher matcher = pattern.matcher(buffer.toString());
            return matcher.matches();
        }

        private boolean isMatchIdCard() {
            String str = "[0-9]{1,18}";
            // This pattern allows a trailing x or X only as the eighteenth character, after
            // seventeen digits; shorter input containing an x fails both patterns.
            String strID = "[0-9]{17}x|[0-9]{17}X";
            Pattern pattern = Pattern.compile(str);
            Pattern patternID = Pattern.compile(strID);
            Matcher matcher = pattern.matcher(buffer.toString());
            Matcher matcherID = patternID.matcher(buffer.toString());
            return matcher.matches() | matcherID.matches();
        }
    }

    /**
     * Same revert-and-rewrite flow as ValidTextWatcher, but for a numeric code: there is no '*'
     * handling and no spaces are inserted. maxStrLength therefore counts digits only, and the
     * effective limit is the smaller of six and maxStrLength.
     */
    class ValidSmsCodeTextWatcher implements TextWatcher {
        EditText editText;
        View deleteView;
        int beforeTextLength;
        int onTextLength;
        boolean isChanged = false, isInValid;
        int cursorLocation = 0, resetTextLength, maxStrLength;
        String beforeString;
        StringBuffer buffer = new StringBuffer();
        char blank = ' ';//空格

        ValidSmsCodeTextWatcher(EditText editText, View deleteView, int maxStrLength) {
            this.editText = editText;
            this.deleteView = deleteView;
            this.maxStrLength = maxStrLength;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            LogUtils.d("---beforeTextChanged---", isInValid + "--" + charSequence);
            if (isInValid)
                return;
            beforeString = charSequence.toString();
            beforeTextLength = charSequence.length();
            if (buffer.length() > 0)
                buffer.delete(0, buffer.length());
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            LogUtils.d("---onTextChanged---", isChanged + "::" + isInValid);
            onTextLength = sequence.length();
            buffer.append(sequence);
            if (onTextLength == beforeTextLength || isChanged || isInValid) {
                if (isInValid) {
                    editText.setSelection(resetTextLength);
                }
                isChanged = false;
                resetTextLength = 0;
                return;
            }
            isChanged = true;

            /**
             * 判断是否添加删除按钮
             */
            if (deleteView != null) {
                if (TextUtils.isEmpty(sequence))
                    deleteView.setVisibility(View.GONE);
                else
                    deleteView.setVisibility(View.VISIBLE);
            }
            // A failed check restores beforeString; as in the other watcher, the nested callbacks
            // move the cursor to its end and clear isInValid.
            isInValid = !isValid();
            if (isInValid) {
                LogUtils.d("---onTextChanged--check--", "" + isInValid);
                resetTextLength = beforeTextLength;
                editText.setText(beforeString);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtils.d("---afterTextChanged---", isChanged + "::" + isInValid);
            if (isInValid || !isChanged) {
                isInValid = false;
                return;
            }
            isChanged = false;
            if (editText.getSelectionEnd() != 0)
                cursorLocation = editText.getSelectionEnd();
            String str = buffer.toString();
            editText.setText(str);
            Editable etable = editText.getText();
            LogUtils.d("--setSelection---", str.length() + "::" + cursorLocation + "::" + editText.getSelectionStart() + "::" + editText.getSelectionEnd());
            try {
                Selection.setSelection(etable, cursorLocation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isInValid = false;
        }

        /**
         * Any spaces in the input are dropped here and never put back, so the written-back text
         * holds digits only.
         */
        private boolean isValid() {
            boolean result = true;
            String editData = buffer.toString();
            if (!TextUtils.isEmpty(editData)) {
                editData = editData.replaceAll(blank + "", "");
                buffer = new StringBuffer(editData);
                LogUtils.d("editData =" + editData);
                if (!isMatchSmsCodePhone()) {
                    return false;
                }
            }
            return buffer.length() > maxStrLength ? false : result;
        }

        /**
         * Whole-string match of one to six digits.
         */
        private boolean isMatchSmsCodePhone() {
            String str = "[0-9]{1,6}";
            Pattern trimLeft = Pattern.compile(str);
            Matcher matcher = trimLeft.matcher(buffer.toString());
            return matcher.matches();
        }
    }

}
