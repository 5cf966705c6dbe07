/*
 * Array adapter that returns masked copies of string items. An 11-digit number starting with 1
 * keeps its first three and last two digits. An email address keeps the first and last character
 * of the part before '@'. The list itself keeps the raw values: only getItem returns the masked
 * form, and non-string items pass through untouched.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.dispose;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 文件<code>MaskedAccountAdapter.java</code>的功能描述: 账号脱敏
 */
public class MaskedAccountAdapter<T> extends ArrayAdapter<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MaskedAccountAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * 账号脱敏（手机号/邮箱脱敏）
     */
    private String maskAccount(String account) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 7194, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Empty or null input yields an empty string; any exception during masking returns the
        // input as it stood.
        if (TextUtils.isEmpty(account)) return "";
        try {
            if (isPhoneNumber(account)) {
                // Indices 9 to 11 are the last two digits, which is valid because isPhoneNumber
                // guarantees exactly 11 characters; e.g. "13812345678" becomes "138******78".
                account = account.substring(0, 3) + "******" + account.substring(9, 11);
            } else if (account.contains("@")) {
                // 邮箱名进行脱敏，保留首尾字符，中间以***代替
                String preAt = account.substring(0, account.indexOf('@'));
                if (preAt.length() == 1) {
                    account = "***" + account;
                } else if (preAt.length() == 2) {
                    account = preAt.substring(0, 1) + "***" + preAt.substring(1, 2) + account.substring(account.indexOf('@'), account.length());
                } else if (preAt.length() > 0) {
                    account = preAt.substring(0, 1) + "***" + preAt.substring(preAt.length() - 1, preAt.length()) + account.substring(account.indexOf('@'), account.length());
                }
            }
        } catch (Exception ignored) {
        }
        return account;
    }

    /**
     * 判断是否是手机号
     */
    private boolean isPhoneNumber(String phone) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 7195, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        // True only for a non-empty string of exactly eleven digits whose first digit is 1; the
        // pattern is compiled on every call.
        return !(TextUtils.isEmpty(phone) || !pattern.matcher(phone).matches());
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7196, new Class[]{Integer.TYPE}, Object.class);
        if (patchResult.isSupported) {
            return (T) patchResult.result;
        }
        // ArrayAdapter binds row text from getItem, so rows display the masked value. Any other
        // caller of getItem also gets the masked string, not the stored account. If masking
        // throws, the raw item is returned.
        if (super.getItem(position) instanceof String) {
            try {
                return (T) maskAccount((String) super.getItem(position));
            } catch (Exception ignored) {
            }
        }
        return super.getItem(position);
    }
}
