/*
 * Keeps digit input in an EditText grouped by spaces at fixed positions by attaching a TextWatcher
 * whose three callbacks share state for a single edit. beforeTextChanged records the old length
 * and empties the buffer. onTextChanged copies the new text into the buffer and uses the editing
 * flag to decide whether to reformat. afterTextChanged strips all spaces, reinserts them at the
 * fixed indexes, writes the text back and restores the cursor. Writing the text back re-enters the
 * watcher, and the editing flag makes that nested pass skip reformatting, so the callbacks rely on
 * the framework's before, on, after order.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文本框格式化器
 * 用于格式化输入文本，使之永远符合设定的模式。<br/>
 */
public class EditTextFormatter {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; whenever the proxy result
     * reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 给参数指定的文本框增加手机号码输入格式化。<br/>
     * 在第3、8位插入空格，格式为"*** **** ****"。<br/>
     *
     * @param editText 文本框
     */
    public static void addPhoneNumberWatcher(EditText editText) {

        if (PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 16625, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call adds a separate watcher with its own fields; the watcher captures editText so
        // it can read the cursor and write the formatted result back.
        editText.addTextChangedListener(new TextWatcher() {

            /** 前长度 **/
            int previousLength = 0;
            /** 后长度 **/
            int currentLength = 0;
            /** 是否需要格式化 **/
            boolean editing = false;
            /** 当前选择位置 **/
            int selectionPos = 0;
            /** 缓存数组 */
            private char[] textChars;
            // Holds the text after the current change; it is refilled on every edit and is the
            // source the formatted string is built from.
            private StringBuffer textBuffer = new StringBuffer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 16629, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Compared later with currentLength to tell typing (longer text) from deleting
                // (shorter text).
                previousLength = s.length();
                // Emptied here so that the append in onTextChanged holds only the new text, not
                // text left from the previous edit.
                if (textBuffer.length() > 0) {
                    textBuffer.delete(0, textBuffer.length());
                }
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 16630, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                currentLength = s.length();
                // The buffer now holds the whole post-change text, e.g. "1381" after typing 1 into
                // "138".
                textBuffer.append(s.toString());
                // No reformat when the length is unchanged, or when at most 3 chars remain, since
                // no space is needed before index 3. None also for the nested pass fired by
                // setText in afterTextChanged; that pass clears editing, so its own
                // afterTextChanged does nothing.
                if (currentLength == previousLength || currentLength <= 3 || editing) {
                    editing = false;
                } else {
                    if (currentLength < previousLength) {
                        // Removing the single char at 3 or 8 means a space was deleted. Deleting
                        // that space also drops the digit before it, because the space alone would
                        // just be re-inserted. For example, "138 1" with the cursor at 4 becomes
                        // "131".
                        if (before == 1 && count == 0 && (start == 3 || start == 8)) {
                            textBuffer.deleteCharAt(start - 1);
                        }
                    }
                    // Tells afterTextChanged to rebuild the text, and tells the nested callbacks
                    // fired by setText that the change came from the formatter itself.
                    editing = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 16631, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (editing) {
                    // The cursor is read from the unformatted edited text, before any spaces move,
                    // and is then adjusted to fit the rebuilt string.
                    selectionPos = editText.getSelectionEnd();
                    // Removes every space, including ones the user typed; i advances only when no
                    // char was removed, so a run of spaces is dropped entirely.
                    for (int i = 0; i < textBuffer.length(); ) {
                        if (textBuffer.charAt(i) == ' ') {
                            textBuffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    // The loop bound grows as spaces are inserted, so index 8 is checked in the
                    // already spaced string, giving groups of 3, 4 and the rest. For example,
                    // "13812345678" becomes "138 1234 5678", while "1381" becomes "138 1" because
                    // index 8 is never reached.
                    for (int i = 0; i < textBuffer.length(); i++) {
                        if (i == 3 || i == 8) {
                            textBuffer.insert(i, ' ');
                        }
                    }
                    // When the text grew and the cursor sits just after a newly spaced position,
                    // it moves past the space. Typing the 4th digit into "138" leaves the cursor
                    // at 4 in "1381"; after formatting to "138 1" it must be at 5.
                    if (currentLength > previousLength) {
                        if (selectionPos == 4 || selectionPos == 9) {
                            selectionPos += 1;
                        }
                    }
                    textChars = new char[textBuffer.length()];
                    textBuffer.getChars(0, textBuffer.length(), textChars, 0);

                    String str = textBuffer.toString();
                    // Clamped because the rebuilt text can be shorter than the edited text, for
                    // example after the extra digit is removed in onTextChanged, and setSelection
                    // needs an index within the string.
                    if (selectionPos > str.length()) {
                        selectionPos = str.length();
                    } else if (selectionPos < 0) {
                        selectionPos = 0;
                    }
                    // setText fires the watcher again, and that nested pass clears and refills the
                    // buffer; str was already taken from it, so this pass still writes and
                    // positions the intended text.
                    editText.setText(str);
                    Editable etedt = editText.getText();
                    Selection.setSelection(etedt, selectionPos);
                    editing = false;
                }
            }
        });
    }

    /**
     * 给参数指定的文本框增加分段输入格式化。<br/>
     * 在第6、15位插入空格，格式为"****** ******** ****"，排除已输入的空格。<br/>
     *
     * @param editText 文本框
     */
    public static void addSpacedNumberWatcher(EditText editText) {

        if (PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 16624, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same three-callback scheme as addPhoneNumberWatcher, but with spaces at indexes 6 and 15
        // instead of 3 and 8.
        editText.addTextChangedListener(new TextWatcher() {

            /** 前长度 **/
            int previousLength = 0;
            /** 后长度 **/
            int currentLength = 0;
            /** 是否需要格式化 **/
            boolean editing = false;
            /** 当前选择位置 **/
            int selectionPos = 0;
            /** 缓存数组 */
            private char[] textChars;
            private StringBuffer textBuffer = new StringBuffer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 16627, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                previousLength = s.length();
                if (textBuffer.length() > 0) {
                    textBuffer.delete(0, textBuffer.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 16628, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                currentLength = s.length();
                textBuffer.append(s.toString());
                // The 3-char threshold is shared with the phone watcher, so texts of 4 to 6 chars
                // still go through the rebuild, which inserts nothing until a 7th char exists.
                if (currentLength == previousLength || currentLength <= 3 || editing) {
                    editing = false;
                } else {
                    if (currentLength < previousLength) {
                        // Removing the single char at 6 or 15 deletes a space, so the preceding
                        // digit is removed too.
                        if (before == 1 && count == 0 && (start == 6 || start == 15)) {
                            textBuffer.deleteCharAt(start - 1);
                        }
                    }
                    editing = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 16626, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (editing) {
                    selectionPos = editText.getSelectionEnd();
                    for (int i = 0; i < textBuffer.length(); ) {
                        if (textBuffer.charAt(i) == ' ') {
                            textBuffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    // After the insert at 6, index 15 of the spaced string falls after eight more
                    // digits, so digits group as 6, 8 and the rest: "123456789012345678" becomes
                    // "123456 78901234 5678".
                    for (int i = 0; i < textBuffer.length(); i++) {
                        if (i == 6 || i == 15) {
                            textBuffer.insert(i, ' ');
                        }
                    }
                    if (currentLength > previousLength) {
                        // Typing a 7th digit into "123456" leaves the cursor at 7; after the space
                        // goes in at index 6, the text is "123456 7" and the cursor moves to 8,
                        // past the new digit.
                        if (selectionPos == 7 || selectionPos == 16) {
                            selectionPos += 1;
                        }
                    }
                    textChars = new char[textBuffer.length()];
                    textBuffer.getChars(0, textBuffer.length(), textChars, 0);

                    String str = textBuffer.toString();
                    if (selectionPos > str.length()) {
                        selectionPos = str.length();
                    } else if (selectionPos < 0) {
                        selectionPos = 0;
                    }
                    // This also re-enters the watcher, which the editing flag handles as in the
                    // phone watcher; the cursor is still set explicitly from selectionPos right
                    // after.
                    editText.setTextKeepState(str);
                    Editable etedt = editText.getText();
                    Selection.setSelection(etedt, selectionPos);

                    editing = false;
                }
            }
        });

    }

}
