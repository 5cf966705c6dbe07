/*
 * Shows a masked version of a given text in a TextView while keeping the original string, so
 * callers can read back either form. Unlike the auto-complete variant, it never maps edits back.
 * Each getter returns its stored string when one exists and the displayed text otherwise.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CipherTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String maskedText;
    private String plainText;

    public CipherTextView(Context context) {
        super(context);
    }

    public CipherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CipherTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same masking as CipherAutoCompleteTextView.setMaskedText. For example, value 12345678901 is
     * shown as 123****8901, and both strings stay empty when nothing is masked.
     */
    public void setMaskedText(String text, String regex) {
        if (PatchProxy.proxy(new Object[]{text, regex}, this, changeQuickRedirect, false, 6032, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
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
     * Returns the stored masked string when one exists, otherwise the displayed text.
     */
    public CharSequence getCipherText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6033, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (TextUtils.isEmpty(this.maskedText)) {
            return getText();
        } else {
            return this.maskedText;
        }
    }

    /**
     * Returns the text from the last setMaskedText call that masked something; otherwise it
     * returns the text currently displayed.
     */
    public CharSequence getPlainText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6034, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (TextUtils.isEmpty(this.plainText)) {
            return getText();
        } else {
            return this.plainText;
        }
    }
}
