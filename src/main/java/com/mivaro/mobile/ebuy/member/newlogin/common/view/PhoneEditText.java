/*
 * An AutoCompleteTextView for phone numbers that implements TextWatcher itself. Filters set up in
 * every constructor drop a lone space or newline and cap the text at 13 characters.
 * afterTextChanged regroups the digits as 3-4-4 separated by spaces and writes them back,
 * notifying LoginAccountListener only once the text is already grouped. getPhoneText returns the
 * text with all whitespace removed.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.LoginAccountListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneEditText extends AutoCompleteTextView implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LoginAccountListener loginAccountListener;

    public PhoneEditText(Context context) {
        super(context);
        initFilters();
    }

    public PhoneEditText(Context context, AttributeSet set) {
        super(context, set);
        initFilters();
    }

    // 过滤空格、换行，并限制最大长度
    private void initFilters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6389, new Class[0], Void.TYPE).isSupported)
            return;

        // 13 characters is 11 digits plus the two grouping spaces: 3 + 1 + 4 + 1 + 4.
        setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, start, end, dest, dstart, dend}, this, changeQuickRedirect, false, 6396, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                        if (result.isSupported)
                            return (CharSequence) result.result;

                        // Rejects an insertion that is exactly one space or one newline, and any
                        // insertion starting at offset 13; longer pasted text that contains spaces
                        // passes and is regrouped in afterTextChanged.
                        if (" ".equals(source.toString()) || source.toString().contentEquals("\n") || dstart == 13) {
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(13)

        });
    }

    /**
     * Methods for handling text change events.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 6391, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6392, new Class[]{Editable.class}, Void.TYPE).isSupported)
            return;

        if (editable == null) {
            return;
        }
        // Spaces are stripped first so grouping starts from digits only; e.g. "12345678901" gets a
        // space at index 3 and then at index 8, giving "123 4567 8901", while "123" stays
        // ungrouped.
        String digits = editable.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder(digits);
        // Fewer than four digits stay ungrouped.
        if (sb.length() >= 4 && sb.charAt(3) != ' ') {
            sb.insert(3, ' ');
        }

        if (sb.length() >= 9 && sb.charAt(8) != ' ') {
            sb.insert(8, ' ');
        }
        // When grouping changed the text, setText sets the new text and fires the text watchers
        // again; on a pass where the text is already grouped, the cursor moves to the end and the
        // listener is told, so it only sees grouped text.
        if (!sb.toString().equals(editable.toString())) {
            setText(sb.toString());
        } else {
            setSelection(editable.length());

            if (null != loginAccountListener) {
                loginAccountListener.onAccountTextChanged(editable);
            }
        }
    }

    public String getPhoneText() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6393, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;

        // Returns the bare digits, e.g. "123 4567 8901" becomes "12345678901".
        return stripWhitespace(getText().toString());
    }

    @Override
    public void showDropDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6395, new Class[0], Void.TYPE).isSupported)
            return;


        // Exceptions thrown while showing the dropdown are swallowed, leaving the field usable
        // without the dropdown.
        try {
            super.showDropDown();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissDropDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6394, new Class[0], Void.TYPE).isSupported)
            return;

        try {
            // Exceptions thrown while dismissing are swallowed in the same way.
            super.dismissDropDown();
        } catch (Exception e) {
        }
    }

    private String stripWhitespace(String s) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6390, new Class[]{String.class}, String.class);
        if (result.isSupported)
            return (String) result.result;

        String value = "";
        if (null != s) {
            // Because \s* also matches the empty string, find succeeds on any non-null input and
            // replaceAll removes every whitespace run, tab, carriage return and newline; null
            // input yields an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(s);
            if (m.find()) {
                value = m.replaceAll("");
            }
        }
        return value;
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFilters();
    }

    public void setLoginAccountListener(LoginAccountListener loginAccountListener) {
        this.loginAccountListener = loginAccountListener;
    }
}
