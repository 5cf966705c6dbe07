/*
 * Checks a real name against one regular expression for Chinese names.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 姓名校验器。
 * <br/><font color="#cc66cc"><b>★ 关于校验规则：</b></font>
 * 姓名为2到32个字符，由汉字、间隔点及括号组成</p>
 *
 */
public class NameValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isValidChineseName(String realName) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{realName}, null, changeQuickRedirect, true, 16623, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // matches() needs the whole string to fit: 2 to 32 chars, each a CJK ideograph, bullet,
        // middle dot or ASCII or full-width parenthesis, so "张三" passes while "张" or "Li" fails.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5\\\u2022\\\u00b7\\(\\)（）]{2,32}");
        Matcher m = p.matcher(realName);
        return m.matches();
    }
}
