/*
 * Shows a masked version of a given text in an auto-complete field while keeping the original, and
 * rebuilds the original from the field's contents even after the user edits the masked text.
 * setMaskedText fills both stored strings; until it finds its second argument inside the text,
 * both stay empty and the two getters fall back to the field's current text.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CipherAutoCompleteTextView extends AutoCompleteTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both are empty unless the last setMaskedText call masked something, and they are always set
     * together.
     */
    private String maskedText;
    private String plainText;

    public CipherAutoCompleteTextView(Context context) {
        super(context);
    }

    public CipherAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CipherAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * regex is the value to hide: if text contains it, every occurrence becomes its masked form.
     * The form keeps the first three and last four characters of the value's first eleven (three
     * digits, four digits, four word characters) and puts **** between them. For example, value
     * 12345678901 inside a text is shown as 123****8901. A value that does not fit that shape is
     * replaced by itself.
     */
    public void setMaskedText(String text, String regex) {
        if (PatchProxy.proxy(new Object[]{text, regex}, this, changeQuickRedirect, false, 6029, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing both first means a call that masks nothing makes the getters return the field's
        // text rather than an older pair.
        this.maskedText = "";
        this.plainText = "";
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(regex)) {
            super.setText(text);
        } else if (text.contains(regex)) {
            this.maskedText = text.replaceAll(regex, regex.replaceAll("(\\d{3})\\d{4}(\\w{4})", "$1****$2"));
            this.plainText = text;
            super.setText(this.maskedText);
        } else {
            super.setText(text);
        }
    }

    /**
     * Returns the stored masked string whenever one exists, even if the user has edited the field
     * since.
     */
    public CharSequence getCipherText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6030, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        getText();
        if (TextUtils.isEmpty(this.maskedText)) {
            return getText().toString();
        }
        return this.maskedText;
    }

    /**
     * If the field still shows the exact masked string, the stored plain text is returned as is.
     * Otherwise it is rebuilt character by character.
     */
    public CharSequence getPlainText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6031, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (TextUtils.isEmpty(this.plainText)) {
            return getText().toString();
        } else {
            String text = getText().toString();
            if (TextUtils.equals(text, this.maskedText)) {
                return this.plainText;
            }
            int textLength = text.length();
            char[] textAry = text.toCharArray();
            char[] maskedAsrray = this.maskedText.toCharArray();
            char[] plainAsrray = this.plainText.toCharArray();
            char[] temtAsrray = new char[textLength];
            int i = 0;
            // Each * in the current text takes the plain character at the same index, and every
            // other character is kept as typed. For example, stored 123****8901 and 12345678901
            // with the field edited to 123****8902 gives 12345678902.
            while (i < textLength) {
                try {
                    String s = String.valueOf(textAry[i]);
                    String s1 = String.valueOf(maskedAsrray[i]);
                    if (TextUtils.equals("*", s)) {
                        // 密文状态 取明文*位置字符
                        temtAsrray[i] = plainAsrray[i];
                    } else if (TextUtils.equals(s, s1)) {
                        temtAsrray[i] = textAry[i];
                    } else {
                        temtAsrray[i] = textAry[i];
                    }
                } catch (Exception e) {
                    temtAsrray[i] = textAry[i];
                }
                i++;
            }
            return new String(temtAsrray);
        }
    }
}
