/*
 * Static, stateless checks for input formats (phone numbers, digit strings, payment passwords,
 * names in Chinese script, 18-character ID numbers, verification codes) and masking of login names
 * for display. Every method first calls PatchProxy.proxy with its own arguments and the shared
 * changeQuickRedirect field, and returns the proxy's result when isSupported is set; only
 * otherwise does it run its own body. Most checks compile a regex on each call, so no compiled
 * pattern is shared between calls. The password checks build on one another: isPwdRight calls
 * isHaveChinese and isPwdHas2Type, which calls isPwdRightStr and the three single-type checks.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入内容校验工具类
 */

public class EpaInputRuleUtil {
    private static final String STR_CHINESE_DIAN = "·";
    /**
     * The name bounds match the literal 2 and 32 in checkNameChese, and the password bounds match
     * the literal 6 and 20 in isPwdRight and the {6,20} regexes, but those methods do not read
     * these fields, so a change here must be repeated there.
     */
    public static final int REALNAME_MAX_LEN = 32;
    public static final int REALNAME_MIN_LEN = 2;
    public static final int PWD_MIN_LEN = 6;
    public static final int PWD_MAX_LEN = 20;
    public static final int VERIFY_CODE_MIN_LEN = 4;
    public static final int VERIFY_CODE_MAX_LEN = 10;
    public static final int CD_CRAD_LEN = 18;
    /**
     * Passed to every PatchProxy.proxy call in this class; whether the method body runs at all
     * depends on the result that call returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 比较输入的内容是否是手机号，如果存在空格则去掉空格
     */
    public static boolean isMobileNo(String pMobileNo) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pMobileNo}, null, changeQuickRedirect, true, 18648, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Spaces are stripped before matching, so "138 0000 0000" becomes 13800000000 and passes;
        // a null argument throws from replaceAll.
        String mobileno = pMobileNo.replaceAll(" ", "");
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobileno);
        return m.find();
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumber(String pNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pNum}, null, changeQuickRedirect, true, 18649, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The * quantifier also accepts zero digits, so an empty string returns true.
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(pNum);
        return m.find();
    }

    /**
     * 比较设置的密码是否一样
     *
     * @param paypwd
     * @return true代表设置的密码有效，false代表密码设置错误
     */
    public static boolean isPwdRight(String paypwd) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paypwd}, null, changeQuickRedirect, true, 18650, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Passing the same string as both password and confirmation makes the equality check
        // always pass, leaving only the length, character and two-type rules.
        return isPwdRight(paypwd, paypwd);
    }

    /**
     * 比较设置的密码是否一样
     *
     * @param paypwd        原密码
     * @param confirmpaypwd 确认密码
     * @return true代表设置的密码有效，false代表密码设置错误
     */
    public static boolean isPwdRight(String paypwd, String confirmpaypwd) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paypwd, confirmpaypwd}, null, changeQuickRedirect, true, 18651, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The checks run in order and the first failure decides: empty, length outside 6..20,
        // Chinese characters, mismatch, then fewer than two character types; for example "abc123"
        // with "abc123" passes every step, while "abc123" with "abc124" fails only the equality
        // step.
        boolean result = true;
        if (TextUtils.isEmpty(paypwd) || TextUtils.isEmpty(confirmpaypwd)) {
            result = false;
        } else if (paypwd.length() < 6 || paypwd.length() > 20) {
            result = false;
        } else if (isHaveChinese(paypwd)) {
            result = false;
        } else if (!paypwd.equals(confirmpaypwd)) {
            result = false;
        } else if (!isPwdHas2Type(paypwd)) {
            result = false;
        }
        return result;
    }

    /**
     * 密码由6~20位字母（不区分大小写）、数字或符号三种中的任意两种组成；
     */
    public static boolean isPwdHas2Type(String paypwd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paypwd}, null, changeQuickRedirect, true, 18652, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // isPwdRightStr already limits the string to 6..20 allowed characters, so the three {6,20}
        // checks below test only whether every character is of one type.
        if (!isPwdRightStr(paypwd)) return false;

        // A string made entirely of letters, entirely of digits or entirely of listed symbols is
        // rejected; for example "abcdef" fails here while "abc123" returns true.
        if (isEnPunctuation(paypwd) || isDigits(paypwd) || isLetters(paypwd)) {
            return false;
        }

        return true;
    }

    public static boolean isHaveChinese(String checkStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checkStr}, null, changeQuickRedirect, true, 18653, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(checkStr);
        return m.find();
    }

    /**
     * 是否为全名字
     *
     * @param checkStr
     */
    public static boolean isChineseName(String checkStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checkStr}, null, changeQuickRedirect, true, 18654, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;

        // A dot at either end is rejected before the loop, but an empty string enters the loop
        // zero times and returns true.
        if (checkStr == null || checkStr.startsWith(STR_CHINESE_DIAN) || checkStr.endsWith(STR_CHINESE_DIAN)) {
            return result;
        }

        int strLen = checkStr.length();
        for (int i = 0; i < strLen; i++) {
            char singleStr = checkStr.charAt(i);
            if (singleStr == '·' || isHaveChinese(String.valueOf(singleStr))) {
                continue;
            }
            return result;
        }
        return true;
    }

    public static boolean checkNameChese(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 18655, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Lengths from 2 to 32 inclusive are checked here; null or any other length returns false.
        if ((name != null) && (name.length() <= 32) && (name.length() >= 2)) {
            boolean res = true;
            char[] cTemp;
            if (name.contains(STR_CHINESE_DIAN)) {
                if (name.startsWith(STR_CHINESE_DIAN) || name.endsWith(STR_CHINESE_DIAN)) {
                    return false;
                }
                // The dot is not a regex metacharacter, so split breaks on the literal dot; two
                // adjacent dots produce an empty segment, and "张··三" is rejected by the loop
                // below.
                String[] nameTemp = name.split(STR_CHINESE_DIAN);
                for (int i = 0; i < nameTemp.length; i++) {
                    if (nameTemp[i].length() == 0) {
                        return false;
                    }
                }
            }

            cTemp = name.toCharArray();
            for (int i = 0; i < name.length(); i++) {
                if ((!isChinese(cTemp[i])) && (cTemp[i] != '·')) {
                    res = false;
                    break;
                }
            }
            return res;
        }
        return false;
    }

    private static boolean isChinese(char c) {
        // The char is boxed so it can be placed in the proxy's Object[] argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 18656, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION)
                || (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) || (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    /**
     * 判断身份证号格式是否有效（去掉空格后为18位，前17位数字，末位为数字或X）
     *
     * @param pIdCardNo
     * @return true为身份证号码有效；false为身份证号码无效
     */
    public static boolean isIDCardNo(String pIdCardNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pIdCardNo}, null, changeQuickRedirect, true, 18657, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (pIdCardNo == null) {
            return false;
        }

        // Spaces are removed before the length test, so an input with spaces grouping its 18
        // characters still passes; for example "12345678901234567X" matches, and a lowercase x is
        // accepted too.
        String tarCardId = pIdCardNo.replaceAll(" ", "");

        if (tarCardId.length() != 18) {
            return false;
        }
        Pattern p = Pattern.compile("^[0-9]{17}[0-9Xx]{1}$");
        Matcher m = p.matcher(tarCardId);
        return m.find();
    }

    /**
     * 判断是否是由4~10位字母或数字组成的验证码
     *
     * @param pIdCardNo
     * @return true为验证码格式有效；false为验证码格式无效
     */
    public static boolean isVerifyCode(String pIdCardNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pIdCardNo}, null, changeQuickRedirect, true, 18658, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (pIdCardNo == null || pIdCardNo.equals("")) {
            return false;
        }
        // The length test and the regex both enforce 4..10 characters; the length and Chinese
        // checks return false early, before any pattern is compiled.
        if (pIdCardNo.length() < VERIFY_CODE_MIN_LEN || pIdCardNo.length() > VERIFY_CODE_MAX_LEN) {
            return false;
        }
        if (isHaveChinese(pIdCardNo))
            return false;
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{4,10}$");
        Matcher m = p.matcher(pIdCardNo);
        return m.find();
    }

    /**
     * 密码是否全为字母，不区分大小写
     *
     * @param checkStr
     */
    private static boolean isLetters(String checkStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checkStr}, null, changeQuickRedirect, true, 18659,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // matches() requires the whole string to fit, so "abcdef" is true but "abcde1" is false.
        Pattern pattern = Pattern.compile("[a-zA-Z]{6,20}");
        Matcher matcher = pattern.matcher(checkStr);
        return matcher.matches();
    }

    /**
     * 密码是否全为数字
     *
     * @param checkStr
     */
    public static boolean isDigits(String checkStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checkStr}, null, changeQuickRedirect, true, 18660,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Pattern pattern = Pattern.compile("[0-9]{6,20}");
        Matcher matcher = pattern.matcher(checkStr);
        return matcher.matches();
    }

    /**
     * 密码是否全为英文符号
     *
     * @param checkStr
     */
    private static boolean isEnPunctuation(String checkStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checkStr}, null, changeQuickRedirect, true, 18661,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The class holds the bullet, ASCII punctuation, space, backslash and slash; isPwdRightStr
        // uses the same symbols plus digits and letters, so the two lists must be kept in step.
        String type = "[•~!@#$%\\^\\&*()=\\-_+\\[\\]{}|;:,.<>? \\\\/]{6,20}";
        Pattern pattern = Pattern.compile(type);
        Matcher matcher = pattern.matcher(checkStr);
        return matcher.matches();
    }

    /**
     * 密码是否符合规则:6~20位，所有字符只可包含数字、英文字母（区分大小写）和英文符号
     *
     * @param checkStr
     */
    public static boolean isPwdRightStr(String checkStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checkStr}, null, changeQuickRedirect, true, 18662,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String type = "[•~!@#$%\\^\\&*()=\\-_+\\[\\]{}|;:,.<>? 0-9a-zA-Z\\\\/]{6,20}";
        Pattern pattern = Pattern.compile(type);
        Matcher matcher = pattern.matcher(checkStr);

        return matcher.matches();
    }

    /**
     * 是否是手机号格式
     *
     * @param phone
     */
    public static boolean isMobile(String phone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 18663,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Requires exactly 11 digits starting with 1; unlike isMobileNo it does not remove spaces,
        // so "138 0000 0000" fails here.
        Pattern p = Pattern.compile("^[1][0-9][0-9]{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 返回隐藏中间部分后的登录名：邮箱用3位星号拼接，其他用6位星号拼接
     *
     * @param str
     */
    public static String getFormatLogonId(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 18664,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(str))
            return "";

        // An '@' after the first character selects the email form: the part before '@' keeps 2
        // leading and 1 trailing characters, so a local part "abcdef" becomes "ab***f" with the
        // domain appended from '@' on. An '@' at index 0 falls through to the plain form.
        if (str.indexOf("@") > 0) {
            return hideString(str.substring(0, str.indexOf("@")), 2, 1, "***") + str.substring(str.indexOf("@"));
        }
        // Plain ids keep 3 leading and 2 trailing characters, so "abcdefghij" becomes
        // "abc******ij".
        return hideString(str, 3, 2, "******");
    }

    /**
     * 保留前beforeLen位和后afterLen位，中间用stub替换；长度不足时重复首尾字符补齐
     *
     * @param str
     * @param stub
     */
    private static String hideString(String str, int beforeLen, int afterLen, String stub) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, beforeLen, afterLen, stub}, null, changeQuickRedirect, true, 18665,
                new Class[]{String.class, int.class, int.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder result = new StringBuilder();
        int lenth = str.length();
        // A string shorter than beforeLen is padded by repeating its last character; for example
        // "a" with beforeLen 2 gives "aa".
        if (lenth < beforeLen) {
            result.append(str);
            for (int count = beforeLen - lenth; count > 0; count--) {
                result.append(str.substring(lenth - 1, lenth));
            }
        } else {
            result.append(str.substring(0, beforeLen));
        }
        result.append(stub);
        // A string shorter than afterLen is prefixed with repeats of its first character before
        // the whole string is appended; otherwise only its last afterLen characters follow the
        // stub, so hideString("a", 2, 1, "***") yields "aa***a".
        if (lenth < afterLen) {
            for (int count = afterLen - lenth; count > 0; count--) {
                result.append(str.substring(0, 1));
            }
            result.append(str);
        } else {
            result.append(str.substring(lenth - afterLen, lenth));
        }
        return result.toString();
    }

    /**
     * 判断是否是简单密码
     *
     * @param psw
     */
    public static boolean isFormatSimplePwd(String psw) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{psw}, null, changeQuickRedirect, true, 18666,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // With matches() the whole password must fit one alternative: six identical digits through
        // the back-reference (for example "111111"), or one of the listed six-digit ascending or
        // descending runs; "1234567" is seven characters and returns false.
        String type = "^(?:([0-9])\\1{5})$|012345|123456|234567|345678|456789|987654|876543|765432|654321|543210";
        Pattern pattern = Pattern.compile(type);
        Matcher matcher = pattern.matcher(psw);
        return matcher.matches();
    }
}
