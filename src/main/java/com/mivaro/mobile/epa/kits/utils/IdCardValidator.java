/*
 * Validates identity card numbers of 15 or 18 characters through a fixed chain: length, digits,
 * widening to the 18-digit form, area prefix, birth date, then check character. Each step stops
 * the chain on failure and leaves a message in codeError, which validateIdCardNo clears first and
 * getCodeError reads afterwards. One shared instance from getInstance holds that message, so
 * getCodeError reports on the most recent validation. The check character is a weighted sum of the
 * first 17 digits modulo 11, looked up in checkCodes.
 */
package com.mivaro.mobile.epa.kits.utils;

import java.util.HashMap;

public class IdCardValidator {

    /**
     * Weight for each digit position in getVerify; only the first 17 entries are read.
     */
    private static final int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
    /**
     * Indexed by the weighted sum modulo 11; index 2 is never read because getVerify returns "X"
     * for that remainder.
     */
    private static final int checkCodes[] = {1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2};
    /**
     * Maps month "01" to "12" to its day count; February maps to null so validateBirthdayCode
     * picks 28 or 29 from the year.
     */
    private static HashMap<String, Integer> DATA_MAP;
    /**
     * Used only as a key set with null values; containsKey checks the two-digit prefix.
     */
    private static HashMap<String, String> AREA_CODE_MAP;
    private static String[] AREA_CODE = {"11", "12", "13", "14", "15", "21", "22",
            "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43",
            "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63",
            "64", "65", "71", "81", "82", "91"};
    private static IdCardValidator instance = null;
    /**
     * Message from the last failing check; an empty string after a validateIdCardNo call that
     * passes.
     */
    private String codeError;

    /**
     * Fills the static tables, so they exist only once getInstance has run.
     */
    private IdCardValidator() {
        DATA_MAP = new HashMap<>();
        DATA_MAP.put("01", 31);
        DATA_MAP.put("02", null);
        DATA_MAP.put("03", 31);
        DATA_MAP.put("04", 30);
        DATA_MAP.put("05", 31);
        DATA_MAP.put("06", 30);
        DATA_MAP.put("07", 31);
        DATA_MAP.put("08", 31);
        DATA_MAP.put("09", 30);
        DATA_MAP.put("10", 31);
        DATA_MAP.put("11", 30);
        DATA_MAP.put("12", 31);

        AREA_CODE_MAP = new HashMap<>();
        for (String code : AREA_CODE) {
            AREA_CODE_MAP.put(code, null);
        }
    }

    public static IdCardValidator getInstance() {
        if (instance == null) {
            instance = new IdCardValidator();
        }
        return instance;
    }

    private boolean validateLength(String idCard) {
        if (idCard == null) {
            codeError = "输入的身份证号码为空";
            return false;
        }

        int idCardLength = idCard.length();
        // Any length other than 15 or 18 fails here, so later substring calls have enough
        // characters.
        if (18 != idCardLength && 15 != idCardLength) {
            codeError = "输入的身份证号码位数不正确";
            return false;
        }
        return true;
    }

    private boolean validateAreaCode(String idCard) {
        String areaCode = idCard.substring(0, 2);
        if (!AREA_CODE_MAP.containsKey(areaCode)) {
            codeError = "输入的身份证号码位与行政区划分不符";
            return false;
        }
        return true;
    }

    private boolean validateBirthdayCode(String idCard) {
        // Offsets are for the 18-digit form: year at 6 to 9, month at 10 to 11, day at 12 to 13.
        // The digit check already ran, so Integer.valueOf gets only digits.
        String m = idCard.substring(10, 12);
        if (18 == idCard.length()) {

        }
        if (!DATA_MAP.containsKey(m)) {
            codeError = "输入的身份证号码出生年月日有误";
            return false;
        } else {
            String strDay = idCard.substring(12, 14);
            Integer days = DATA_MAP.get(m);
            String strY = idCard.substring(6, 10);
            Integer intY = Integer.valueOf(strY);
            if (days != null) {
                if (Integer.valueOf(strDay) > days || Integer.valueOf(strDay) < 1) {
                    codeError = "输入的身份证号码出生年月日有误";
                    return false;
                }
            } else {
                // Gregorian leap rule: 2000 is divisible by 400 and allows day 29, while 1900 is
                // divisible by 100 but not 400 and allows only 28.
                if (((intY % 4 == 0) && !(intY % 100 == 0)) || (intY % 400 == 0)) {
                    if (Integer.valueOf(strDay) > 29 || Integer.valueOf(strDay) < 1) {
                        codeError = "输入的身份证号码出生年月日有误";
                        return false;
                    }
                } else {
                    if (Integer.valueOf(strDay) > 28 || Integer.valueOf(strDay) < 1) {
                        codeError = "输入的身份证号码出生年月日有误";
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean containsAllNumber(String idCard) {
        String eightCardId = "";
        if (idCard.length() == 15) {
            eightCardId = idCard.substring(0, 15);
        } else if (idCard.length() == 18) {
            // The 18th character is excluded because it may be the letter X.
            eightCardId = idCard.substring(0, 17);
        }

        char[] ch = eightCardId.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] < '0' || ch[i] > '9') {
                // The position is 1-based: a letter at index 0 is reported as position 1.
                codeError = String.format("错误：输入的身份证号第%s位包含字母", i + 1);
                return false;
            }
        }
        return true;
    }

    public String getCodeError() {
        return codeError;
    }

    public boolean validateIdCardNo(String idCard) {
        codeError = "";
        if (!validateLength(idCard)) {
            return false;
        }
        if (!containsAllNumber(idCard)) {
            return false;
        }
        String eifhteencard;
        // Widening first lets the area, birthday and check steps use 18-digit offsets only.
        if (idCard.length() == 15) {
            eifhteencard = up2EighteenCardId(idCard);

        } else {
            eifhteencard = idCard;
        }
        if (!validateAreaCode(eifhteencard)) {
            return false;
        }
        if (!validateBirthdayCode(eifhteencard)) {
            return false;
        }
        if (!validateMOD(eifhteencard)) {
            return false;
        }
        return true;
    }


    private boolean validateMOD(String idCard) {
        String verify = idCard.substring(17, 18);
        // A lower-case x is accepted by treating it as the upper-case X that getVerify produces.
        if ("x".equals(verify)) {
            idCard = idCard.replaceAll("x", "X");
            verify = "X";
        }
        String newVerify = getVerify(idCard);
        if (verify.equals(newVerify)) {
            return true;
        } else {
            codeError = "输入的身份证号码校验位有误";
            return false;
        }
    }

    private String getVerify(String eightcardid) {
        int[] id = new int[18];
        int sum = 0;
        // Drops the check character so only the 17 weighted digits remain.
        if (eightcardid.length() == 18) {
            eightcardid = eightcardid.substring(0, 17);
        }
        if (eightcardid.length() == 17) {
            for (int i = 0; i < 17; i++) {
                String k = eightcardid.substring(i, i + 1);
                id[i] = Integer.parseInt(k);
            }
            for (int j = 0; j < 17; j++) {
                sum = sum + weights[j] * id[j];
            }
            // For example, a sum of 13 leaves 2 and gives "X", while a sum of 22 leaves 0 and
            // gives checkCodes[0], which is 1.
            sum = sum % 11;
        }
        // When the input is neither 17 nor 18 characters long, sum stays 0 and the result is "1".
        return sum == 2 ? "X" : String.valueOf(checkCodes[sum]);
    }

    private String up2EighteenCardId(String idCard) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(idCard.substring(0, 6));
        // 15-digit numbers omit the century of the birth year
        stringBuffer.append(19);
        stringBuffer.append(idCard.substring(6, 15));
        // The buffer now holds 6 area digits, "19" and 9 more digits, 17 in all, which is the
        // length getVerify weights.
        stringBuffer.append(getVerify(stringBuffer.toString()));
        return stringBuffer.toString();
    }
}
