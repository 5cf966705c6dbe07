/*
 * Extends ArrayAdapter so that String elements are masked whenever getItem is called, leaving
 * other element types untouched. getItem routes strings through maskAccount, which tries an
 * eleven-digit phone number first, then an email address, and otherwise stars out all but the
 * first and last character, with buildStars supplying the run of stars. ArrayAdapter's default row
 * binding reads items through getItem, so rendered rows show the masked text too.
 */
package com.mivaro.mobile.ebuy.member.newlogin.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.regex.Pattern;

public class MaskedAccountAdapter<T> extends ArrayAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * resource is the row layout and textViewResourceId the TextView in it that shows each item,
     * as ArrayAdapter uses them.
     */
    public MaskedAccountAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    private String maskAccount(String account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 6639, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        try {
            if (isPhoneNumber(account)) {
                // Keeps the first three and last two digits: "13812345678" becomes "138******78".
                return account.substring(0, 3) + "******" + account.substring(9, 11);
            }
            if (account.contains("@")) {
                String prefix = account.substring(0, account.indexOf(64));
                if (prefix.length() == 1) {
                    return "***" + account;
                }
                if (prefix.length() == 2) {
                    return prefix.substring(0, 1) + "***" + prefix.substring(1, 2) + account.substring(account.indexOf(64), account.length());
                } else if (!(prefix.length() <= 0)) {
                    return prefix.substring(0, 1) + "***" + prefix.substring(prefix.length() - 1, prefix.length()) + account.substring(account.indexOf(64), account.length());
                }
            } else {
                // Other accounts keep their first and last character: "zhang" (length 5) becomes
                // "z***g", while "ab" or shorter stays as is.
                int length = account.length();
                if (length < 3) {
                    return account;
                }
                return account.substring(0, 1) + buildStars(length - 2) + account.substring(length - 1, length);
            }
        } catch (Exception e) {
        }
        // Reached for an '@' at index 0, such as "@x.com", or after a caught exception; the
        // account is returned unmasked.
        return account;
    }

    private boolean isPhoneNumber(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 6640, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Pattern p = Pattern.compile("^1\\d{10}$");
        return !TextUtils.isEmpty(phone) && p.matcher(phone).matches();
    }

    @Override // android.widget.ArrayAdapter
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6642, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Only String elements are masked, and the cast to T assumes T is String for them; if
        // masking throws, the raw element is returned.
        if (super.getItem(position) instanceof String) {
            try {
                return (T) maskAccount((String) super.getItem(position));
            } catch (Exception e) {
                return super.getItem(position);
            }
        } else {
            return super.getItem(position);
        }
    }

    /**
     * Returns count asterisks, and "" for zero or less. maskAccount passes length - 2, which is at
     * least 1 because shorter accounts return early.
     */
    private String buildStars(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 6641, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append("*");
        }
        return sb.toString();
    }
}
