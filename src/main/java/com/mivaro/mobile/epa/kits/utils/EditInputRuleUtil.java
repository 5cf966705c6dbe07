/*
 * Static validators for form input such as mobile numbers, CVV codes, passwords, Chinese real
 * names, ID card numbers, verification codes and email addresses, each compiling its regex on
 * every call. Password checks form a chain: isPwdRight tests emptiness, length, Chinese characters
 * and equality with the confirmation, then isPwdHas2Type, which first requires only allowed
 * characters and then rejects strings made of a single character class. The name checks share one
 * rule for the middle dot: it is allowed inside a name but not at its start or end.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputRuleUtil {
    public EditInputRuleUtil() {
    }

    /**
     * Spliced inside square brackets to build character classes, so the escapes keep backslash,
     * caret, ampersand, hyphen and brackets literal; the trailing space makes a space count as
     * punctuation too.
     */
    private static final String EN_PUNCTUATION = "`~!@#$%\\\\/\\^\\&*()_\\-+={}\\[\\]|,.;:?<> ";
    private static final String STR_CHINESE_DIAN = "·";

    /**
     * The min and max password lengths are also written into the quantifiers of the private regex
     * helpers below.
     */
    public static final int PWD_MAX_LEN = 20;
    public static final int REALNAME_MAX_LEN = 21;
    public static final int CD_CRAD_LEN = 18;
    public static final int PWD_MIN_LEN = 6;
    public static final int REALNAME_MIN_LEN = 2;
    public static final int VERIFY_CODE_MIN_LEN = 4;
    public static final int VERIFY_CODE_MAX_LEN = 10;

    public static final int REGISTER_PWD_MIN_LENGTH = 8;
    public static final String REGEX_EMAIL = "[a-zA-Z0-9\\.\\_\\%\\-\\+]+\\@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)+";

    /**
     * 判断移动电话号
     *
     * @param strMobile
     */
    public static boolean isMobileNo(String strMobile) {

        if (strMobile == null) {
            return false;
        }
        // Spaces are removed first, so "138 0013 8000" passes; the anchors make find behave as a
        // full match of 1 followed by exactly ten digits.
        String str = strMobile.replace(" ", "");
        Pattern pMobile = Pattern.compile("^1\\d{10}$");

        Matcher malert = pMobile.matcher(str);
        return malert.find();
    }

    /**
     * 判断CVV2是否输入正确
     *
     * @param strCVV
     */
    public static boolean isCVVNo(String strCVV) {
        if (strCVV == null) {
            return false;
        }
        String str = strCVV.replace(" ", "");
        // After spaces are removed, the whole string must be exactly three digits.
        Pattern pMobile = Pattern.compile("^\\d\\d\\d$");
        Matcher m = pMobile.matcher(str);
        return m.find();
    }

    /**
     * 判断类似查询密码
     *
     * @param strPwd
     */
    public static boolean isPwdRight(String strPwd) {
        // The same string is passed twice, so the equality check can never fail here.
        return isPwdRight(strPwd, strPwd, PWD_MIN_LEN);
    }

    /**
     * 注册 检验密码
     *
     * @param strPwd
     */
    @Deprecated
    public static boolean isRegisterPwdRight(String strPwd) {

       return isPwdRight(strPwd,strPwd,REGISTER_PWD_MIN_LENGTH);

    }

    /**
     * 第一次输入密码 和 再次确认密码比较
     *
     * @param strPwd
     * @param strNewPwd
     * @param minLen
     */
    public static boolean isPwdRight(String strPwd, String strNewPwd, int minLen) {

        // TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(strPwd) || TextUtils.isEmpty(strNewPwd)) {
            return false;
        }

        // Only the length of strPwd is checked, since the equality test below forces strNewPwd to
        // be identical; with minLen 6, a 5-character or 21-character password fails.
        if (strPwd.length() < minLen || strPwd.length() > PWD_MAX_LEN) {
            return false;
        }

        if (isHaveChinese(strPwd)) {
            return false;
        }
        if (!strPwd.equals(strNewPwd)) {
            return false;
        }
        // For example, "abc123" passes, while "abcdef" fails because it is lowercase letters only.
        if (!isPwdHas2Type(strPwd)) {
            return false;
        }
        return true;
    }

    /**
     * 判断密码是否由允许的字符组成且不只含一类字符
     *
     * @param pwd
     */
    public static boolean isPwdHas2Type(String pwd) {
        // The helpers use matches with a fixed {6,20} quantifier, so this method returns false for
        // any string shorter than PWD_MIN_LEN, whatever minLen the caller passed.
        if (!isPwdRightStr(pwd)) {
            return false;
        }
        // 标点
        if (isEnPunctuation(pwd)) {
            return false;
        }
        // 数字
        if (isDigits(pwd)) {
            return false;
        }
        // 大写
        if (isUppercaseLetters(pwd)) {
            return false;
        }
        // 小写
        if (isLowercaseLetters(pwd)) {
            return false;
        }
        // 大小写
        if (isLowAndUppLetters(pwd)) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否是字母
     *
     * @param value
     */
    private static boolean isChar(char value) {
        Pattern pMobile = Pattern.compile("[A-Za-z]");
        Matcher m = pMobile.matcher(String.valueOf(value));
        return m.find();
    }

    /**
     * 密码设置是否包含中文
     *
     * @param strName
     */
    @Deprecated
    public static boolean isHaveChinese(String strName) {
        // The range spans the common CJK unified ideographs, and find returns true if any single
        // ideograph appears anywhere in the string.
        Pattern pMobile = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = pMobile.matcher(strName);
        return m.find();
    }

    /**
     * 姓名是否正确
     *
     * @param strName
     */
    public static boolean isChineseName(String strName) {

        return isChineseStr(strName, REALNAME_MIN_LEN, REALNAME_MAX_LEN);
    }

    public static boolean isChineseAndChar(String strName) {
        // The null test guards the startsWith and endsWith calls; a null name then fails the next
        // check.
        if (null != strName && (strName.startsWith(STR_CHINESE_DIAN) || strName.endsWith(STR_CHINESE_DIAN))) {
            return false;
        }

        // The bounds are 2 to 20 characters.
        if (strName == null || strName.length() > PWD_MAX_LEN || strName.length() < REALNAME_MIN_LEN) {
            return false;
        }

        for (int index = 0; index < strName.length(); index++) {
            char ss = strName.charAt(index);
            // Each character must be a middle dot, an ASCII letter or an ideograph, so "张·Li"
            // passes and "张3" fails at the '3'.
            if (ss == '·' || isChar(ss)) {
                // 允许间隔号和字母
            } else if (!isHaveChinese(String.valueOf(ss))) {
                return false;
            }
        }

        return true;
    }

    /**
     * @param strName :判断中实名
     * @param minLen  :最小长度
     * @param maxLen  :最大长度
     */
    public static boolean isChineseStr(String strName, int minLen, int maxLen) {
        if (null != strName && (strName.startsWith(STR_CHINESE_DIAN) || strName.endsWith(STR_CHINESE_DIAN))) {
            return false;
        }

        if (strName == null || strName.length() > maxLen || strName.length() < minLen) {
            return false;
        }
        for (int index = 0; index < strName.length(); index++) {
            char ss = strName.charAt(index);
            // Only middle dots and ideographs are accepted, so "张三" passes and "张a" fails.
            if (ss == '·') {
                // 允许间隔号
            } else if (!isHaveChinese(String.valueOf(ss))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 验证身份证提起
     *
     * @param strCDNo
     */
    public static boolean isIDCardNo(String strCDNo) {
        if (strCDNo == null) {
            return false;
        }

        // replaceAll treats " " as a regex, which here only removes spaces.
        String strCDNoFilter = strCDNo.replaceAll(" ", "");
        if (strCDNoFilter.length() != CD_CRAD_LEN) {
            return false;
        }

        // The pattern requires 17 digits and then a digit or X/x; no checksum is computed.
        Pattern pMobile = Pattern.compile("^[0-9]{17}[0-9Xx]{1}$");
        Matcher m = pMobile.matcher(strCDNoFilter);
        return m.find();

    }

    /**
     * 判断是否是图形验证码
     *
     * @param strVerifyCode
     */
    public static boolean isVerifyCode(String strVerifyCode) {

        if (strVerifyCode == null || strVerifyCode.equals("")) {
            return false;
        }

        if (strVerifyCode.length() < VERIFY_CODE_MIN_LEN || strVerifyCode.length() > VERIFY_CODE_MAX_LEN) {
            return false;
        }

        // 内有中文，返回false
        if (isHaveChinese(strVerifyCode)) {
            return false;
        }

        // This pattern on its own enforces ASCII letters and digits with the same 4 to 10 bounds
        // as the constants.
        Pattern pMobile = Pattern.compile("^[a-zA-Z0-9]{4,10}$");
        Matcher m = pMobile.matcher(strVerifyCode);
        return m.find();
    }

    /**
     * 检查是否是小写字母
     */
    private static boolean isLowercaseLetters(String strPwd) {
        // matches requires the whole string to fit, with the quantifier built as {6,20}.
        Pattern pMobile = Pattern.compile("[a-z]{" + PWD_MIN_LEN + "," + PWD_MAX_LEN + "}");
        Matcher m = pMobile.matcher(strPwd);
        return m.matches();
    }

    /**
     * 检查大小写字母
     */
    private static boolean isLowAndUppLetters(String strPwd) {
        Pattern pMobile = Pattern.compile("[a-zA-Z]{" + PWD_MIN_LEN + "," + PWD_MAX_LEN + "}");
        Matcher m = pMobile.matcher(strPwd);
        return m.matches();
    }

    /**
     * 检查是否是大写字母
     */
    private static boolean isUppercaseLetters(String strPwd) {
        Pattern pMobile = Pattern.compile("[A-Z]{" + PWD_MIN_LEN + "," + PWD_MAX_LEN + "}");
        Matcher m = pMobile.matcher(strPwd);
        return m.matches();
    }

    /**
     * 检查是否纯数字
     */
    private static boolean isDigits(String strPwd) {
        Pattern pMobile = Pattern.compile("[0-9]{" + PWD_MIN_LEN + "," + PWD_MAX_LEN + "}");
        Matcher m = pMobile.matcher(strPwd);
        return m.matches();
    }

    private static boolean isEnPunctuation(String strPwd) {
        // True only when the entire 6 to 20 character string is punctuation or spaces.
        String type = "[" + EN_PUNCTUATION + "]{" + PWD_MIN_LEN + "," + PWD_MAX_LEN + "}";
        Pattern pMobile = Pattern.compile(type);
        Matcher m = pMobile.matcher(strPwd);
        return m.matches();
    }

    private static boolean isPwdRightStr(String strPwd) {
        // The allowed alphabet is punctuation, space, digits and ASCII letters, with a total
        // length of 6 to 20.
        String type = "[" + EN_PUNCTUATION + "0-9a-zA-Z" + "]{" + PWD_MIN_LEN + "," + PWD_MAX_LEN + "}";
        Pattern pMobile = Pattern.compile(type);
        Matcher m = pMobile.matcher(strPwd);
        return m.matches();
    }

    /**
     * @param target :判断邮箱是否合法
     */
    public static boolean isEmail(String target) {
        if (target == null) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(REGEX_EMAIL);
            Matcher matcher = pattern.matcher(target);
            return matcher.matches();
        }
    }

    /**
     * @param strName :判断字符中是否包含中文   true  包含汉字   false 不包含中文
     */
    public static boolean isChineseChar(String strName) {

        // Same test as isHaveChinese: true when any ideograph in the range is present.
        boolean temp = false;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(strName);
        if (m.find()) {
            temp = true;
        }
        return temp;
    }
}
